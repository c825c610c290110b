/*
 * Abstract holder that keeps a hint TextView, a RecyclerView and a Toolbar as final fields, set
 * once by the constructor from what a subclass passes in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListToolbarBinding extends androidx.databinding.e_2 {
    public final TextView hintText;
    public final RecyclerView recyclerList;
    public final Toolbar toolbar;

    public ListToolbarBinding(View view, TextView textView, RecyclerView recyclerList, Toolbar toolbar) {
        super(0, view, null);
        this.hintText = textView;
        this.recyclerList = recyclerList;
        this.toolbar = toolbar;
    }
}
