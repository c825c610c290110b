/*
 * Stacks the +1, rate and gift cards in one frame inflated from a layout that must hold them under
 * shieldPlus, shieldRate and shieldGift. Only the gift card is driven from outside: setBzzzList,
 * setGiftsAvailable and sync pass straight to it, while the other two set their own visibility
 * when inflated.
 */
package com.cytatro.ui.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.cytatro.R;
import com.cytatro.io.model.Bzzz;
import com.cytatro.utils.Prefs;

import java.util.List;

public class StackedShield extends FrameLayout {

    private static final String TAG = StackedShield.class.getSimpleName();
    private PlusShield plusShield;
    private RateShield rateShield;
    private GiftShield giftShield;

    public StackedShield(Context context) {
        super(context);
        init();
    }

    public StackedShield(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StackedShield(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inf = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inf.inflate(R.layout.shield_stacked, this, true);
        plusShield = (PlusShield) findViewById(R.id.shieldPlus);
        rateShield = (RateShield) findViewById(R.id.shieldRate);
        giftShield = (GiftShield) findViewById(R.id.shieldGift);
    }

    public void sync() {
        giftShield.sync();
    }

    public void setBzzzList(List<Bzzz> bzzzList) {
        giftShield.setBzzzList(bzzzList);
    }

    public void setGiftsAvailable(boolean giftsAvailable) {
        giftShield.setGiftsAvailable(giftsAvailable);
    }


    /**
     * True if any one card could show; the three checks run in order and stop at the first true,
     * so the Bzzz list is scanned only when neither the +1 nor the rate card applies.
     */
    public static boolean isAvailable(Context context, Prefs.PrefsWrapper prefsWrapper, List<Bzzz> bzzzList, boolean giftsAvailable) {
        return PlusShield.isAvailable(context, prefsWrapper) ||
        RateShield.isAvailable(prefsWrapper) ||
        GiftShield.isAvailable(context, bzzzList, giftsAvailable);
    }
}
