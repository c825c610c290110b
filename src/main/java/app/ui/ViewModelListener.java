/*
 * Pairs a view model with an int type; both are fixed at construction and are only stored here.
 */
package app.ui;

import androidx.appcompat.widget.e3_2;
import androidx.lifecycle.ViewModel;

public final class ViewModelListener implements e3_2 {
    public final int type;

    public final ViewModel componentViewModel;

    public ViewModelListener(ViewModel viewModel, int i) {
        this.type = i;
        this.componentViewModel = viewModel;
    }
}
