package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytatro.ui.banner.BannerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.ReminderListViewModel;

/**
 * The views of the day screen (activity_calendar_day) and its view model: the banner, the add
 * button, the empty hint, the selection menu with its six actions, the list and its refresh layout,
 * and the toolbar. BannerListBinding fills them from the inflated layout.
 */
public abstract class CalendarDayBinding extends androidx.databinding.e_2 {

    public final BannerView bannerView;
    public final FloatingActionButton floatingActionButton;
    public final TextView emptyView;
    public final LinearLayout menuContainer;
    public final RecyclerView recyclerView;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final RelativeLayout rootLayout;
    public final SwipeRefreshLayout swipeRefresh;
    public final Toolbar toolbar;
    /** The inflated layout's root, which messages are shown on. */
    public final View rootView;

    public ReminderListViewModel viewModel;

    public CalendarDayBinding(View root, BannerView bannerView, FloatingActionButton floatingActionButton, TextView emptyView,
                              LinearLayout menuContainer, RecyclerView recyclerView, TextView textView1, TextView textView2,
                              TextView textView3, TextView textView4, TextView textView5, TextView textView6,
                              RelativeLayout rootLayout, SwipeRefreshLayout swipeRefresh, Toolbar toolbar) {
        super(0, root, null);
        this.bannerView = bannerView;
        this.floatingActionButton = floatingActionButton;
        this.emptyView = emptyView;
        this.menuContainer = menuContainer;
        this.recyclerView = recyclerView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.rootLayout = rootLayout;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.rootView = root;
    }
}
