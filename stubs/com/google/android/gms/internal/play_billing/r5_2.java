// Stand-in for Play Billing's billing override callback (com.android.billingclient:billing, not
// served on Maven Central): a receives the override's response code.
package com.google.android.gms.internal.play_billing;

public interface r5_2 {
    void a(int responseCode);
}
