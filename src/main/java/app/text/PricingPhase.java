/*
 * Reads one pricing phase from JSON, keeping billing period, currency code and price in micros.
 * Other fields are read but discarded, and missing keys yield the org.json opt defaults.
 */
package app.text;

import org.json.JSONObject;

public final class PricingPhase {

    public final String billingPeriod;
    public final String priceCurrencyCode;
    public final long priceAmountMicros;

    public PricingPhase(JSONObject json) {
        billingPeriod = json.optString("billingPeriod");
        priceCurrencyCode = json.optString("priceCurrencyCode");
        json.optString("formattedPrice");
        priceAmountMicros = json.optLong("priceAmountMicros");
        json.optInt("recurrenceMode");
        json.optInt("billingCycleCount");
    }
}
