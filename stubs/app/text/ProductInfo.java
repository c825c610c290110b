// Stand-in for a Play Billing library type (com.android.billingclient:billing, not served on Maven Central), under the name its callers use:
// a product's details (ProductDetails), read from the store's JSON: its id, type, title, its
// subscription offers (offers) and its one-time offer (selectedOffer). No store answers in this
// build, so only a test's own call makes one.
package app.text;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductInfo {
    public final String originalJson;
    public final String productId;
    public final String productType;
    public final String title;
    public final ArrayList<OfferInfo> offers;
    private final OfferInfo oneTimeOffer;

    public ProductInfo(String json) throws JSONException {
        originalJson = json;
        JSONObject parsed = new JSONObject(json);
        productId = parsed.optString("productId");
        productType = parsed.optString("type");
        if (productId.isEmpty()) {
            throw new IllegalArgumentException("Product id cannot be empty.");
        }
        if (productType.isEmpty()) {
            throw new IllegalArgumentException("Product type cannot be empty.");
        }
        title = parsed.optString("title");
        JSONObject oneTime = parsed.optJSONObject("oneTimePurchaseOfferDetails");
        oneTimeOffer = oneTime == null ? null : new OfferInfo(oneTime);
        JSONArray subscriptionOffers = parsed.optJSONArray("subscriptionOfferDetails");
        if (subscriptionOffers == null) {
            offers = null;
        } else {
            offers = new ArrayList<>();
            for (int i = 0; i < subscriptionOffers.length(); i++) {
                offers.add(new OfferInfo(subscriptionOffers.getJSONObject(i)));
            }
        }
    }

    /** The one-time purchase offer, or null for a subscription. */
    public OfferInfo selectedOffer() {
        return oneTimeOffer;
    }
}
