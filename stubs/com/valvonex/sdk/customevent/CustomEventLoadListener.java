// Stand-in for a part of the vendored ad SDK com.valvonex.sdk that the first commit lacks (its public API):
// told how a custom event's load ended.
package com.valvonex.sdk.customevent;

import com.valvonex.sdk.Reason;

public interface CustomEventLoadListener {
    void onAdLoaded();

    void onAdFailedToLoad(Reason reason);
}
