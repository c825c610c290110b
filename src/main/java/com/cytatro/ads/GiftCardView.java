/*
 * Shows a clickable card for the first Bzzz in a list that counts as an upcoming birthday, but
 * only while gifts are also flagged available. Callers pass state in through setBzzzList and
 * setGiftsAvailable and then call sync, which alone changes visibility and the title text. A tap
 * opens SpecialGiftsActivity for the chosen Bzzz. The static isUpcomingBday holds the matching
 * rule, and isAvailable applies it to a list so the show decision can be made without a view.
 */
package com.cytatro.ads;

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

class GiftCardView extends CardView {
    private static final String TAG = GiftCardView.class.getSimpleName();

    private TextView upcomingBdayTextView;

    private boolean giftsAvailable = false;

    private Prefs.PrefsWrapper prefsWrapper;

    private Bzzz upcomingBday;

    public GiftCardView(Context context) {
        super(context);
        init(context);
    }

    public GiftCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called by every constructor; inflates custom_ads_gift into this card with attachToRoot true,
     * so text1 can only be looked up after the inflate.
     */
    void init(Context context) {
        prefsWrapper = new Prefs.PrefsWrapper(context);

        String infService = android.content.Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(infService);
        li.inflate(R.layout.custom_ads_gift, this, true);

        upcomingBdayTextView = (TextView)findViewById(R.id.text1);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before any matching Bzzz has been set does nothing.
                if (upcomingBday != null)
                    SpecialGiftsActivity.start(getContext(), upcomingBday);
            }
        });
    }

    /**
     * Must run after setBzzzList and setGiftsAvailable, since neither setter touches the view. The
     * title is still refreshed when the card is hidden because gifts are unavailable.
     */
    void sync() {
        boolean show = (upcomingBday != null && giftsAvailable);
        setVisibility(show ? VISIBLE : GONE);
        if (upcomingBday != null) {
            upcomingBdayTextView.setText(ParserUtils.getBZTitle(getContext(), upcomingBday));
        }
    }

    /**
     * Keeps the first match in list order; if no entry matches, the earlier choice is left as it
     * was.
     */
    public void setBzzzList(List<Bzzz> bzzzList) {
        for (Bzzz bzzz : bzzzList) {
            if (isUpcomingBday(bzzz)) {
                upcomingBday = bzzz;
                break;
            }
        }
    }

    void setGiftsAvailable(boolean giftsAvailable) {
        this.giftsAvailable = giftsAvailable;
    }

    /**
     * True only for a Bzzz with dateBirth and dateBzzz set that is either bzzzing or snoozed, or
     * whose advance window has opened. Example: inAdvanceInterval 30 shifts dateBzzz by -60000 ×
     * 30 = -1,800,000 ms, so an 18:00 dateBzzz matches from just after 17:30 onward.
     */
    static boolean isUpcomingBday(Bzzz bzzz) {
        final boolean isBirthday = bzzz.dateBirth != null;
        final boolean inAdvance = bzzz.inAdvanceInterval != null && bzzz.inAdvanceInterval > 0;
        final boolean snoozedOrBzzzing = bzzz.status != null && (bzzz.status.equals(BzzzContract.Bzzz_.Status.BZZZING) || bzzz.status.equals(BzzzContract.Bzzz_.Status.SNOOZED));
        boolean upcomingBday = false;
        if (bzzz.dateBzzz != null) {
            DateUtils.TimeWrapper bzzzTime = new DateUtils.TimeWrapper(bzzz.dateBzzz, true);
            DateUtils.TimeWrapper now = new DateUtils.TimeWrapper();
            if (inAdvance) bzzzTime.plus(-60000L * bzzz.inAdvanceInterval);
            final boolean isInAdvanceTime = inAdvance && bzzzTime.isBefore(now);
            upcomingBday = isBirthday && (snoozedOrBzzzing || isInAdvanceTime);
        }

        return upcomingBday;
    }

    static boolean isAvailable(Context context, List<Bzzz> bzzzList, boolean giftsAvailable) {
        Bzzz upcomingBday = null;
        for (Bzzz bzzz : bzzzList) {
            if (isUpcomingBday(bzzz)) {
                upcomingBday = bzzz;
                break;
            }
        }

        boolean show = (upcomingBday != null && giftsAvailable);
        return show;
    }
}
