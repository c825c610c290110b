/*
 * Holds a hint text, a RecyclerView, a CoordinatorLayout and a SwipeRefreshLayout as final fields,
 * which are set once in the constructor after the root is passed to the superclass. It declares no
 * view model field and no click handling.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RecyclerRefreshBindingBase extends androidx.databinding.e_2 {

    public final TextView hintView;
    public final RecyclerView recyclerView;
    public final CoordinatorLayout coordinatorLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;

    public RecyclerRefreshBindingBase(View root, TextView hintView, RecyclerView recyclerView, CoordinatorLayout coordinatorLayout,
                                      SwipeRefreshLayout swipeRefreshLayout) {

        super(0, root, null);
        this.hintView = hintView;
        this.recyclerView = recyclerView;
        this.coordinatorLayout = coordinatorLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;

    }

}
