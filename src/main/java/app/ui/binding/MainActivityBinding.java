/*
 * Collects the main screen's views into final fields and carries three mutable variables for a
 * concrete subclass. The constructor stores each argument by position and then points fab at the
 * same object as addContainer, so the add item and the fab are one view. Only the reminder list
 * view model has a setter, and it is left abstract for the subclass to implement. navigator and
 * viewModel are plain fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ui.MainNavigator;
import app.ui.ReminderListViewModel3;

import com.cytatro.ui.banner.BannerView;

import screens.MainViewModel;

/**
 * Views and variables of the activity_main layout. The add button of the bottom navigation is
 * also the activity's fab. The variables stay null until set.
 */
public abstract class MainActivityBinding extends androidx.databinding.e_2 {
    public final BannerView bannerView;
    public final LinearLayout bottomActionBar;
    public final TextView openFirstText;
    public final TextView rescheduledText;
    public final TextView selectionText;
    public final TextView editFirstText;
    public final TextView editReminderText;
    public final TextView snackbarText;
    public final ImageView addImage;
    public final FrameLayout addContainer;
    public final ImageView birthdaysImage;
    public final TextView birthdaysText;
    public final ImageView calendarImage;
    public final TextView calendarText;
    public final ImageView moreImage;
    public final TextView moreText;
    public final ImageView remindersImage;
    public final TextView remindersText;
    public final FrameLayout fragmentContent;
    public final Toolbar toolbar;
    /**
     * Typed as View, although it holds the FrameLayout passed as addContainer, so a caller that
     * needs FrameLayout methods must cast it or use addContainer.
     */
    public final View fab;

    public ReminderListViewModel3 reminderListViewModel;
    public MainNavigator navigator;
    public MainViewModel viewModel;

    /**
     * Ten of the arguments are TextViews and five are ImageViews, so a swapped pair still
     * compiles. Callers must keep this order for each view to reach its field.
     */
    public MainActivityBinding(View root, BannerView bannerView, LinearLayout bottomActionBar,
                               TextView openFirstText, TextView rescheduledText, TextView selectionText,
                               TextView editFirstText, TextView editReminderText, TextView snackbarText,
                               ImageView addImage, FrameLayout addContainer,
                               ImageView birthdaysImage, TextView birthdaysText,
                               ImageView calendarImage, TextView calendarText,
                               ImageView moreImage, TextView moreText,
                               ImageView remindersImage, TextView remindersText,
                               FrameLayout fragmentContent, Toolbar toolbar) {
        super(0, root, null);
        this.bannerView = bannerView;
        this.bottomActionBar = bottomActionBar;
        this.openFirstText = openFirstText;
        this.rescheduledText = rescheduledText;
        this.selectionText = selectionText;
        this.editFirstText = editFirstText;
        this.editReminderText = editReminderText;
        this.snackbarText = snackbarText;
        this.addImage = addImage;
        this.addContainer = addContainer;
        this.birthdaysImage = birthdaysImage;
        this.birthdaysText = birthdaysText;
        this.calendarImage = calendarImage;
        this.calendarText = calendarText;
        this.moreImage = moreImage;
        this.moreText = moreText;
        this.remindersImage = remindersImage;
        this.remindersText = remindersText;
        this.fragmentContent = fragmentContent;
        this.toolbar = toolbar;
        // This is an alias, not a separate view: hiding or moving fab also hides or moves
        // addContainer.
        this.fab = addContainer;
    }

    /**
     * The subclass decides what setting a new reminder list view model updates. The public field
     * above can also be written directly, which skips this setter.
     */
    public abstract void setReminderListViewModel(ReminderListViewModel3 reminderListViewModel);
}
