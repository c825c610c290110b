/*
 * Holds the views of a filterable list screen and the DayListViewModel that SearchListBinding's
 * click handler reads: an auto-complete field, a filter container, a hint, a RecyclerView, an
 * input layout and a toolbar.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import app.ui.DayListViewModel;

public abstract class SearchListBaseBinding extends androidx.databinding.e_2 {

    public final MaterialAutoCompleteTextView autoCompleteView;
    public final FrameLayout filterContainer;
    public final TextView hintView;
    public final RecyclerView recyclerView;
    public final TextInputLayout textInputLayout;
    public final Toolbar toolbar;

    /**
     * Null until assigned from outside; while it is null, taps on the auto-complete field do
     * nothing.
     */
    public DayListViewModel viewModel;

    public SearchListBaseBinding(View root, MaterialAutoCompleteTextView autoCompleteView, FrameLayout filterContainer, TextView
            hintView, RecyclerView recyclerView, TextInputLayout textInputLayout, Toolbar toolbar) {

        // Each view field is assigned once, from the subclass's casts, after the root is passed
        // up.
        super(0, root, null);
        this.autoCompleteView = autoCompleteView;
        this.filterContainer = filterContainer;
        this.hintView = hintView;
        this.recyclerView = recyclerView;
        this.textInputLayout = textInputLayout;
        this.toolbar = toolbar;

    }

}
