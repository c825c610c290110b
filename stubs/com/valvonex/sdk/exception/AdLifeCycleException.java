// Stand-in for a part of the vendored ad SDK com.valvonex.sdk that the first commit lacks (its public API):
// an SDK call made in the wrong lifecycle state.
package com.valvonex.sdk.exception;

import com.valvonex.sdk.Reason;

public class AdLifeCycleException extends ValvonexException {
    public AdLifeCycleException(String message) {
        super(Reason.INVALID_STATE, message);
    }
}
