/*
 * Carries the saved locals of a suspended BDayCountdownUpdater.update run, such as the context,
 * widget ids, pending intent, theme, and the loop's index and count.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;

import app.decor.BDayCountdownUpdater;
import app.reminder.data.FilterUseCase;
import app.reminders.DateTimeFacade;
import app.settings2.SettingsPrefs;
import app.widget3.WidgetTheme;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class WidgetUpdateContinuation extends ContinuationImpl {

    public Context context;

    public DateTimeFacade dateTimeFacade;

    public FilterUseCase filterUseCase;

    public AppWidgetManager appWidgetManager;

    public int[] appWidgetIds;

    public PendingIntent pendingIntent;

    public SettingsPrefs prefs;

    public WidgetTheme theme;

    public int widgetIndex;

    public int widgetCount;

    public Object result;

    public int label;

    public final BDayCountdownUpdater owner;

    public WidgetUpdateContinuation(BDayCountdownUpdater owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Stores the resumed value in result, sets the top bit of label and re-enters update with
        // this object. The null arguments leave this object as the only state passed.
        return this.owner.update(null, null, null, this);
    }
}
