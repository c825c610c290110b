/*
 * Shows a card offering special gifts for the first upcoming birthday in a list of Bzzz items, and
 * opens SpecialGiftsActivity for that item when tapped. Callers pass data in through setBzzzList
 * and setGiftsAvailable, then call sync, which is the only step that applies the stored state to
 * visibility and text. A birthday counts as upcoming when it has both dates and is either ringing,
 * snoozed or inside its advance-notice window. The static isAvailable runs the same test without a
 * view.
 */
package com.cytatro.ui.ads;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cytatro.R;
import com.cytatro.io.model.Bzzz;
import com.cytatro.provider.BzzzContract;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.ParserUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.ux.gift.SpecialGiftsActivity;

import java.util.List;

public class GiftShield extends CardView {

    private static final String TAG = GiftShield.class.getSimpleName();
    private Prefs.PrefsWrapper prefsWrapper;
    private TextView upcomingBdayTextView;
    private Bzzz upcomingBday;
    private boolean giftsAvailable = false;

    public GiftShield(Context context) {
        super(context);
        init(context);
    }

    public GiftShield(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftShield(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        prefsWrapper = new Prefs.PrefsWrapper(context);
        LayoutInflater inf = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inf.inflate(R.layout.shield_gift, this, true);
        upcomingBdayTextView = (TextView) findViewById(R.id.text1);
        // The click reads upcomingBday at tap time, so it follows the latest setBzzzList even
        // before sync runs; with no match the tap does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (upcomingBday != null) {
                    SpecialGiftsActivity.start(getContext(), upcomingBday);
                }
            }
        });
    }

    public void sync() {
        // Both conditions are needed: a birthday with gifts unavailable, or gifts without a
        // birthday, hides the card with GONE so it takes no space.
        boolean visible = upcomingBday != null && giftsAvailable;
        setVisibility(visible ? VISIBLE : GONE);
        // The title is refreshed even while the card is hidden, so it is already current when a
        // later sync shows it.
        if (upcomingBday != null) {
            upcomingBdayTextView.setText(ParserUtils.getBZTitle(getContext(), upcomingBday));

        }
    }

    /**
     * The first match in list order wins. An empty list, or one with no match, clears any birthday
     * found earlier.
     */
    public void setBzzzList(List<Bzzz> bzzzList) {
        upcomingBday = null;
        for (Bzzz bzzz : bzzzList) {
            if (isUpcomingBday(bzzz)) {
                upcomingBday = bzzz;
                break;
            }
        }
    }

    public void setGiftsAvailable(boolean giftsAvailable) {
        this.giftsAvailable = giftsAvailable;
    }

    /**
     * Needs a non-null dateBzzz and dateBirth, plus one of two triggers: status BZZZING or
     * SNOOZED, or a positive inAdvanceInterval whose shifted reference time is before now.
     */
    private static boolean isUpcomingBday(Bzzz bzzz) {
        boolean isBirth = bzzz.dateBirth != null ? true : false;
        boolean isInAdvance = bzzz.inAdvanceInterval != null && bzzz.inAdvanceInterval > 0L ? true : false;
        boolean isSnoozedOrBzzzing = false;
        boolean isInAdvancePeriod = false;
        if (bzzz.status != null) {
            isSnoozedOrBzzzing = bzzz.status.equals(BzzzContract.Bzzz_.Status.BZZZING) ||
                    bzzz.status.equals(BzzzContract.Bzzz_.Status.SNOOZED);
        }

        if (bzzz.dateBzzz != null) {
            DateUtils.TimeWrapper inAdvanceTimeWrapper = new DateUtils.TimeWrapper(bzzz.dateBzzz, true);
            DateUtils.TimeWrapper nowTimeWrapper = new DateUtils.TimeWrapper();

            // process in advance time
            if (isInAdvance)
                inAdvanceTimeWrapper.plus(-60000L * bzzz.inAdvanceInterval);

            // There is no upper bound here: once the shifted time has passed this stays true,
            // including after dateBzzz itself.
            isInAdvancePeriod = isInAdvance && inAdvanceTimeWrapper.isBefore(nowTimeWrapper);
        }
        return bzzz.dateBzzz != null && isBirth && (isSnoozedOrBzzzing || isInAdvancePeriod);
    }

    public static boolean isAvailable(Context context, List<Bzzz> bzzzList, boolean giftsAvailable) {
        Bzzz upcomingBzzz = null;
        for (Bzzz bzzz : bzzzList) {
            if (isUpcomingBday(bzzz)) {
                upcomingBzzz = bzzz;
                break;
            }
        }
        return upcomingBzzz != null && giftsAvailable;
    }
}
