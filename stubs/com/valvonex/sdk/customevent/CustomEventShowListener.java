// Stand-in for a part of the vendored ad SDK com.valvonex.sdk that the first commit lacks (its public API):
// told what happens to a custom event's ad once shown.
package com.valvonex.sdk.customevent;

import com.valvonex.sdk.Reason;

public interface CustomEventShowListener {
    void onAdShown();

    void onAdFailedToShow(Reason reason);

    void onAdClicked();

    void onAdExpanded();

    void onAdCollapsed();

    void onAdVideoStarted();

    void onAdVideoCompleted();

    void onAdDismissed();
}
