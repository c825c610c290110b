// Stand-in for a part of the vendored ad SDK com.valvonex.sdk that the first commit lacks (its public API):
// why a load, show or initialization failed.
package com.valvonex.sdk;

public enum Reason {
    NO_FILL,
    TIMED_OUT,
    THROTTLED,
    UNABLE_TO_CONNECT_TO_SERVER,
    INVALID_PARAM,
    INVALID_STATE,
    INVALID_AD_CONTENT,
    INTERNAL_SDK,
    CUSTOM_EVENT_ERROR,
    SDK_DISABLED
}
