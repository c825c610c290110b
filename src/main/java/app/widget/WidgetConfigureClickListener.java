/*
 * Click listener for the widget configure screen. Every index takes the same path: it wraps Unit
 * in a new Event and passes it to mutableOptions.j on the activity's view model, and that holder
 * is also the model's public options.
 */
package app.widget;

import android.view.View;

import app.settings2.Event;

import com.cytatro.ux.widget.WidgetConfigureActivity;

public final class WidgetConfigureClickListener implements View.OnClickListener {
    public final WidgetConfigureActivity activity;
    public final int index;

    public WidgetConfigureClickListener(WidgetConfigureActivity widgetConfigureActivity, int i) {
        this.index = i;
        this.activity = widgetConfigureActivity;
    }

    @Override
    public final void onClick(View view) {
        Object obj = kotlin.Unit.INSTANCE;
        int index = this.index;
        WidgetConfigureActivity widgetConfigureActivity = this.activity;
        // Index 0 and any other index run the same statement.
        switch (index) {
            case 0:
                widgetConfigureActivity.getWidgetViewModel().mutableOptions.j(new Event(obj));
                return;
            default:
                widgetConfigureActivity.getWidgetViewModel().mutableOptions.j(new Event(obj));
                return;
        }
    }
}
