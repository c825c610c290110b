// Stand-in for the in-app billing helper's Inventory (the IabHelper-style billing of an older
// version of the app, which the first commit lacks; the store's billing service is not rebuilt):
// the items the user owns, by SKU.
package com.cytatro.utils.billing;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }
}
