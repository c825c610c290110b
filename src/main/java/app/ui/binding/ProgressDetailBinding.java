/*
 * Abstract holder for a detail screen with a Toolbar, an action Button, a ProgressBar and three
 * TextViews, each stored once from constructor arguments. viewModel is the only field left open
 * for later assignment.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.settings.HolidayPromoViewModel;

public abstract class ProgressDetailBinding extends androidx.databinding.e_2 {
    public final Button actionButton;
    public final TextView descriptionText;
    public final ProgressBar progressBar;
    public final TextView percentText;
    public final TextView titleText;
    public final Toolbar toolbar;
    public HolidayPromoViewModel viewModel;

    /**
     * The three TextViews arrive in the order title, description, percent, matching how
     * DiscountBinding passes slots 3, 4 and 5.
     */
    public ProgressDetailBinding(View view, Button button, ProgressBar progressBar, TextView textView, TextView textView2, TextView textView3, Toolbar toolbar) {
        super(0, view, null);
        this.actionButton = button;
        this.progressBar = progressBar;
        this.titleText = textView;
        this.descriptionText = textView2;
        this.percentText = textView3;
        this.toolbar = toolbar;
    }
}
