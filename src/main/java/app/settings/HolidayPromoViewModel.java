/*
 * Decides whether to show a holiday promotion from three inputs: a config flag, the pricing of a
 * product named in the config and read from the billing lifecycle's product details, and a local
 * dismissal flag. The constructor obtains the config, applies Defaults.CACHE_CONFIG and registers
 * a DecorViewListener before shouldShowPromo reads it. The four LiveData pairs are created here
 * for observers, but this class never writes to them.
 */
package app.settings;

import android.content.Context;

import com.cytatro.utils.billing.BillingClientLifecycle;

import java.util.ArrayList;
import java.util.Map;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import la.ListUtils;
import app.settings2.Defaults;
import app.ui.DecorViewListener;
import app.text.OfferInfo;
import app.text.PricingPhase;
import app.text.ProductInfo;

public final class HolidayPromoViewModel extends ViewModel {

    public final q9.a_2 config;

    public final BillingClientLifecycle billingLifecycle;

    public final MutableLiveData promoMutable;

    public final MutableLiveData promoState;

    public final MutableLiveData productsMutable;

    public final MutableLiveData productsState;

    public final MutableLiveData pricingMutable;

    public final MutableLiveData pricingState;

    public final MutableLiveData purchaseMutable;

    public final MutableLiveData purchaseState;

    /**
     * Public and only read here; once it is true, shouldShowPromo returns false whatever the
     * config and pricing say.
     */
    public boolean promoDismissed;

    public HolidayPromoViewModel(Context context, BillingClientLifecycle billingClientLifecycle) {
        super();

        billingLifecycle = billingClientLifecycle;
        promoMutable = new MutableLiveData();
        promoState = promoMutable;
        productsMutable = new MutableLiveData();
        productsState = productsMutable;
        pricingMutable = new MutableLiveData();
        pricingState = pricingMutable;
        purchaseMutable = new MutableLiveData();
        purchaseState = purchaseMutable;

        config = ma.d_2.u();
        config.e(Defaults.CACHE_CONFIG);
        config.f().k(new DecorViewListener(config, 1));
    }

    public final boolean shouldShowPromo() {
        // Promo flag and discounted product id from the config.
        final q9.a_2 dataSource = config;
        boolean promoEnabled = dataSource.b("holiday_promotion_enabled");

        final String productId = dataSource.d("discount_product_id");

        // Check we have a two-phase discount configured for the product.
        boolean hasPromoPricing = false;
        // Current value of the product details, null while not set.
        Object value = billingLifecycle.productDetails.e;
        Map pricingState = (Map) (value == androidx.lifecycle.c0_2.k_3 ? null : value);
        // A missing map, or a product id absent from it, leaves hasPromoPricing false.
        if (pricingState != null) {
            ProductInfo pricing = (ProductInfo) pricingState.get(productId);
            if (pricing != null) {
                ArrayList offers = pricing.offers;
                OfferInfo offer = (OfferInfo) ListUtils.first(offers);
                // Only the first offer is checked, and it needs at least two pricing phases with a
                // non-null first phase. For example, an offer with two phases and a non-null first
                // one gives true, while one with a single phase gives false.
                hasPromoPricing = offer.pricingInfo.pricingPhases.size() >= 2
                        ? (PricingPhase) ListUtils.first(offer.pricingInfo.pricingPhases) != null
                        : false;
            }
        }

        // All three must hold: the flag is on, two-phase pricing was found, and the promo was not
        // dismissed.
        return promoEnabled && hasPromoPricing && !promoDismissed;
    }
}
