// Stand-in for the in-app billing helper's Purchase (the IabHelper-style billing of an older
// version of the app, which the first commit lacks; the store's billing service is not rebuilt):
// one owned item, by its SKU.
package com.cytatro.utils.billing;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
