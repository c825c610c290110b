package app.widget;

import android.content.Context;

import app.decor.BDayCountdownUpdater;

import com.cytatro.ux.widget.BDayCountdownWidget;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body the birthday countdown widget runs on update: it redraws the widgets with
 * the next birthday. The last constructor argument is the completion of a resumed coroutine;
 * callers start it fresh and pass null.
 */
public final class BDayCountdownWidgetUpdate implements Function2<CoroutineScope, Continuation<Object>, Object> {
    public final Context context;
    public final BDayCountdownWidget widget;

    public BDayCountdownWidgetUpdate(Context context, BDayCountdownWidget widget, Continuation<?> completion) {
        this.context = context;
        this.widget = widget;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<Object> continuation) {
        return new BDayCountdownUpdater(24, 0).update(context, widget.dateService, widget.filterUC, continuation);
    }
}
