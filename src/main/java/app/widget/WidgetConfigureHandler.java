/*
 * Callback g for the widget configure screen, whose behavior is chosen by the index given at
 * construction. Index 0 builds and shows a popup menu of content options anchored to the
 * auto-complete field. Index 1 applies a chosen option position. Any other index applies a custom
 * value taken from an array. Applied values are stored in the activity's timeFilter, followed by
 * refreshTimeText. Each branch that completes returns Unit.
 */
package app.widget;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import app.ui.binding.RadioSeekBindingBase;
import app.ui.dialogs.NumberPickerSetup;

import com.cytatro.R;
import com.cytatro.ux.widget.WidgetConfigureActivity;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public final class WidgetConfigureHandler implements wa.l_2 {
    public final WidgetConfigureActivity activity;
    public final int index;

    public WidgetConfigureHandler(WidgetConfigureActivity widgetConfigureActivity, int i) {
        this.index = i;
        this.activity = widgetConfigureActivity;
    }

    @Override
    public final Object g(Object object) {
        Object obj = kotlin.Unit.INSTANCE;
        int index = this.index;
        WidgetConfigureActivity widgetConfigureActivity = this.activity;
        switch (index) {
            case 0: {
                RadioSeekBindingBase binding = widgetConfigureActivity.binding;
                if (binding == null) {
                    // ma.d_2.E gets the name "binding". If it returns, throw null still ends the
                    // call with a NullPointerException.
                    ma.d_2.E("binding");
                    throw null;
                }
                MaterialAutoCompleteTextView autoCompleteView = binding.autoCompleteView;
                // Each call builds a new popup that replaces the earlier one. Each item's id is
                // its option position, so the third label gets id 2. An empty options array shows
                // an empty menu.
                widgetConfigureActivity.popupMenu = new PopupMenu(widgetConfigureActivity, autoCompleteView);
                int length = widgetConfigureActivity.getWidgetViewModel().contentOptions.length;
                for (int itemId = 0; itemId < length; itemId++) {
                    PopupMenu popupMenu = widgetConfigureActivity.popupMenu;
                    if (popupMenu != null) {
                        Menu menu = popupMenu.getMenu();
                        if (menu != null) {
                            MenuItem menuItem = menu.add(0, itemId, 0, widgetConfigureActivity.getWidgetViewModel().contentOptions[itemId]);
                            if (menuItem != null) {
                                // Every item shares the view model's single refreshTrigger
                                // handler.
                                menuItem.setOnMenuItemClickListener(widgetConfigureActivity.getWidgetViewModel().refreshTrigger);
                            }
                        }
                    }
                }

                PopupMenu popupMenu = widgetConfigureActivity.popupMenu;
                if (popupMenu != null) {
                    popupMenu.show();
                }

                return obj;
            }

            case 1: {
                // object must be an Integer here. Another type fails the cast, and null fails on
                // unboxing.
                int selected = (Integer) object;
                // The last option opens a picker for a custom duration.
                if (selected < widgetConfigureActivity.getWidgetViewModel().contentOptions.length - 1) {
                    widgetConfigureActivity.timeFilter = selected;
                    widgetConfigureActivity.refreshTimeText();
                } else {
                    // 24 * 7 * 60 is 10080, a week counted in minutes. With five options, position
                    // 4 reaches this call, while positions 0 to 3 are stored directly.
                    NumberPickerSetup.showDurationPicker(widgetConfigureActivity, -1, 24 * 7 * 60L, R.string.other);
                }

                return obj;
            }
            default: {
                // Only values[1] is read, so the array needs at least two elements. A value below
                // the option count shows a short error toast: with five options, 3 is rejected and
                // 90 is stored.
                Integer[] values = (Integer[]) object;
                int value = values[1];
                if (value < widgetConfigureActivity.getWidgetViewModel().contentOptions.length) {
                    Toast.makeText(widgetConfigureActivity.getApplicationContext(), R.string.error, 0).show();
                } else {
                    widgetConfigureActivity.timeFilter = value;
                    widgetConfigureActivity.refreshTimeText();
                }

                return obj;
            }
        }
    }
}
