/*
 * Carries the saved locals of a suspended WidgetUtils.updateLineWidgets run, from the widget ids
 * and pending intents to the loop's index and count. invokeSuspend records the resumed value in
 * result, sets the top bit of label and calls updateLineWidgets again with this object.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import app.reminder.data.FilterUseCase;
import app.reminders.DateTimeFacade;
import app.settings2.SettingsPrefs;
import app.widget2.WidgetUtils;
import app.widget3.WidgetTheme;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ListContinuation extends ContinuationImpl {

    public WidgetUtils widgetUtils;

    public Context context;

    public DateTimeFacade dateTimeFacade;

    public FilterUseCase filterUseCase;

    public AppWidgetManager appWidgetManager;

    public int[] appWidgetIds;

    public PendingIntent headerIntent;

    public PendingIntent addIntent;

    public PendingIntent itemIntent;

    public SettingsPrefs prefs;

    public WidgetTheme theme;

    public RemoteViews remoteViews;

    public int widgetIndex;

    public int widgetCount;

    public int layoutMode;

    public Object result;

    public int label;

    public final WidgetUtils owner;

    public ListContinuation(WidgetUtils owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The null and zero arguments leave this object as the only state passed on re-entry.
        return this.owner.updateLineWidgets(null, null, null, 0, this);
    }
}
