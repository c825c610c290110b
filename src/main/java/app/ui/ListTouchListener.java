/*
 * Posts each MotionEvent the list intercepts onto the month view model's mutableMonthChange
 * stream. It always returns false, so the RecyclerView and its children keep getting the touch.
 */
package app.ui;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.settings2.Event;

/* Reports every intercepted touch of the list to the view model without consuming it. */
public final class ListTouchListener implements RecyclerView.OnItemTouchListener {
    public final MonthListViewModel viewModel;

    public ListTouchListener(MonthListViewModel monthListViewModel) {
        this.viewModel = monthListViewModel;
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean z) {
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // postValue delivers the event later on the main thread.
        this.viewModel.mutableMonthChange.postValue(new Event<>(motionEvent));
        return false;
    }
}
