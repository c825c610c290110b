// Stand-in for a Play Billing library type (com.android.billingclient:billing, not served on Maven Central), under the name its callers use:
// one offer of a product (SubscriptionOfferDetails / OneTimePurchaseOfferDetails): the token that
// buys it and its pricing phases, read from the store's JSON.
package app.text;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OfferInfo {
    /** The offer's pricing phases (PricingPhases). */
    public static final class Pricing {
        public final List<PricingPhase> pricingPhases;

        Pricing(JSONArray phases) {
            List<PricingPhase> list = new ArrayList<>();
            if (phases != null) {
                for (int i = 0; i < phases.length(); i++) {
                    JSONObject phase = phases.optJSONObject(i);
                    if (phase != null) {
                        list.add(new PricingPhase(phase));
                    }
                }
            }
            this.pricingPhases = list;
        }
    }

    public final String offerToken;
    public final String basePlanId;
    public final String offerId;
    public final Pricing pricingInfo;

    public OfferInfo(JSONObject json) {
        String token = json.optString("offerToken");
        if (token.isEmpty()) {
            token = json.optString("offerIdToken");
        }
        offerToken = token;
        basePlanId = json.optString("basePlanId");
        String id = json.optString("offerId");
        offerId = id.isEmpty() ? null : id;
        pricingInfo = new Pricing(json.optJSONArray("pricingPhases"));
    }
}
