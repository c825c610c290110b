package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import app.ui.ReminderViewModel;

/**
 * Holds the mute banner views (close and pager images, the card with its slider pager and the
 * texts) for a subclass binding. reminderViewModel is the only mutable field, and the subclass
 * reads it at click time.
 */
public abstract class NumberPickerSetup extends androidx.databinding.e_2 {

    public final View anchor;
    public final ImageView closeImage;
    public final LinearLayout linearLayout;
    public final ScrollView mainView;
    public final ImageView pagerImage;
    public final CardView muteCard;
    public final ViewPager mutePager;
    public final TextView mutePagerText;
    public final View shadow;
    public final TextView summaryText;

    public ReminderViewModel reminderViewModel;

    public NumberPickerSetup(View root, View anchor, ImageView closeImage, LinearLayout linearLayout,
            ScrollView mainView, ImageView pagerImage, CardView muteCard, ViewPager mutePager,
            TextView mutePagerText, View shadow, TextView summaryText) {
        super(0, root, null);
        this.anchor = anchor;
        this.closeImage = closeImage;
        this.linearLayout = linearLayout;
        this.mainView = mainView;
        this.pagerImage = pagerImage;
        this.muteCard = muteCard;
        this.mutePager = mutePager;
        this.mutePagerText = mutePagerText;
        this.shadow = shadow;
        this.summaryText = summaryText;
    }
}
