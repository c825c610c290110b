/*
 * Binds a promo detail screen: the constructor casts views out of the slot array into
 * ProgressDetailBinding, creates one ClickListener with id 1 and sets bit 2 in dirtyFlags. M
 * consumes that bit under the object lock and puts the listener on actionButton, and N reports
 * whether any bit remains. onObservableChanged pushes one of two Events into the current
 * HolidayPromoViewModel, chosen by its shouldShowPromo result.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cytatro.R;

import app.settings.DiscountOffer;
import app.settings.HolidayPromoViewModel;
import app.settings2.Event;
import app.ui.callback.ClickHandler;
import app.ui.callback.ClickListener;

public final class DiscountBinding extends ProgressDetailBinding implements ClickHandler {
    /**
     * Pairs view ids with slots of the array the constructor casts from. Slots 0 and 1 (the
     * LinearLayout and the Button) have no entry here, and the 7 passed to P is one past the
     * highest slot, 6.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    // non-zero while bindings are pending
    public long dirtyFlags = -1L;
    static {
        viewIndexMap.put(R.id.toolbar, 2);
        viewIndexMap.put(R.id.text1, 3);
        viewIndexMap.put(R.id.text2, 4);
        viewIndexMap.put(R.id.text3, 5);
        viewIndexMap.put(R.id.progressBar1, 6);
    }
    public DiscountBinding(View view) {
        this(view, androidx.databinding.e_2.P(view, 7, viewIndexMap));
    }

    private DiscountBinding(View view, Object[] objArr) {
        // Slot order matters here. text1 (slot 3) becomes titleText, text2 (slot 4)
        // descriptionText and text3 (slot 5) percentText, and a view of another type in any slot
        // throws ClassCastException.
        super(view, (Button) objArr[1],  (ProgressBar) objArr[6],  (TextView) objArr[3],  (TextView) objArr[4],  (TextView) objArr[5],  (Toolbar) objArr[2]);
        this.actionButton.setTag(null);
        ((LinearLayout) objArr[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickListener(this, 1);
        synchronized (this) {
            // Replaces the -1 initial value with bit 2 alone, so the first M attaches the
            // listener.
            this.dirtyFlags = 2L;
        }
        Q();
    }

    @Override
    public final void M() {
        long j;
        // Snapshot and clear happen in one locked step, so a bit set by another thread after this
        // block stays set for the next pass.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((j & 2) != 0) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
    }
    public final ClickListener clickListener;
    @Override
    public final boolean N() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }
    @Override
    public final void onObservableChanged(int i) {
        HolidayPromoViewModel vm = viewModel;
        // With no view model assigned, nothing happens.
        if (vm != null) {
            // Every offer field is read from config at click time, so a config change shows on the
            // next click. Otherwise pricingMutable gets an event carrying kotlin.Unit.INSTANCE.
            if (vm.shouldShowPromo()) {
                q9.a_2 config = vm.config;
                vm.productsMutable.setValue(new Event<>(new DiscountOffer(config.c("discount_percent"), config.d("discount_title"), config.d("discount_description"), config.d("discount_picture"), config.d("discount_product_id"), config.d("discount_action"))));
            } else vm.pricingMutable.setValue(new Event<>(kotlin.Unit.INSTANCE));
        }
    }
}
