package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.MainNavigator;

/**
 * The views of the month screen (fragment_calendar): the month arrows, the weekday names row, the
 * week-number column and its header, the grid of days with its refresh layout and the month
 * title; and the main screen's navigator that the arrows move.
 */
public abstract class CalendarBinding extends androidx.databinding.e_2 {

    public final ImageButton previousButton;
    public final ImageButton nextButton;
    public final LinearLayout weekDaysLayout;
    public final LinearLayout weekNumberColumn;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView monthTitle;
    public final TextView weekNumberHeader;

    public MainNavigator navigator;

    public CalendarBinding(View root, ImageButton previousButton, ImageButton nextButton, LinearLayout weekDaysLayout,
                           LinearLayout weekNumberColumn, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh,
                           TextView monthTitle, TextView weekNumberHeader) {
        super(0, root, null);
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.weekDaysLayout = weekDaysLayout;
        this.weekNumberColumn = weekNumberColumn;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.monthTitle = monthTitle;
        this.weekNumberHeader = weekNumberHeader;
    }
}
