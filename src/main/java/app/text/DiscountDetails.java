package app.text;

import org.json.JSONObject;

public final class DiscountDetails {

    // The values are read but not kept.
    public DiscountDetails(JSONObject json) {
        // The opt getters give defaults for missing keys; only a null json throws.
        json.optString("formattedDiscountAmount");
        json.optLong("discountAmountMicros");
        json.optString("discountAmountCurrencyCode");
    }
}
