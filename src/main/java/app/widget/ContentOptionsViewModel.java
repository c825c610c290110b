/*
 * Holds state for the widget configure screen: the content option labels loaded from resources,
 * two holder objects for options and selection, and a menu-item click handler built from this
 * model and the value 4, which popup menu items share.
 */
package app.widget;

import android.content.Context;

import androidx.lifecycle.a1_2;
import androidx.lifecycle.e0_2;

import app.ui.MenuItemClickHandler;

import com.cytatro.R;

public final class ContentOptionsViewModel extends a1_2 {
    public final String[] contentOptions;
    public final e0_2 mutableOptions;
    public final e0_2 mutableSelection;
    public final e0_2 options;
    public final MenuItemClickHandler refreshTrigger;
    public final e0_2 selection;

    public ContentOptionsViewModel(Context context) {
        String[] stringArray = context.getResources().getStringArray(R.array.content_options);
        this.contentOptions = stringArray;
        // Each holder is stored under a mutable name and a public name that point to the same
        // object, so anything written through one is seen through the other.
        e0_2 optionsData = new e0_2();
        this.mutableOptions = optionsData;
        this.options = optionsData;
        e0_2 selectionData = new e0_2();
        this.mutableSelection = selectionData;
        this.selection = selectionData;
        this.refreshTrigger = new MenuItemClickHandler(this, 4);
    }
}
