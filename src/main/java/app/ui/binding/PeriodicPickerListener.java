/*
 * Adds no fields or behaviour to CalendarBinding and only gives the month screen's binding another
 * base type to extend.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The base that CalendarWeekBinding names for the month screen's binding: the views are those of
 * {@link CalendarBinding}.
 */
public abstract class PeriodicPickerListener extends CalendarBinding {

    public PeriodicPickerListener(View root, ImageButton previousButton, ImageButton nextButton, LinearLayout weekDaysLayout,
                                  LinearLayout weekNumberColumn, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh,
                                  TextView monthTitle, TextView weekNumberHeader) {
        // Forwards every argument unchanged and in the same order, so each view lands in the same
        // CalendarBinding field.
        super(root, previousButton, nextButton, weekDaysLayout, weekNumberColumn, recyclerView, swipeRefresh, monthTitle,
                weekNumberHeader);
    }
}
