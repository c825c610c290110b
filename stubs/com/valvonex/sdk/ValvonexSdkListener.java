// Stand-in for a part of the vendored ad SDK com.valvonex.sdk that the first commit lacks (its public API):
// told how SDK initialization ended.
package com.valvonex.sdk;

public interface ValvonexSdkListener {
    void onSdkInitialized();

    void onSdkFailedToInitialize(Reason reason);
}
