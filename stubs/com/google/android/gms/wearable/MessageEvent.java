// Stands in for com.google.android.gms.wearable.MessageEvent (play-services-wearable is not
// served on Maven Central): a message that a node of the watch data layer sent.
package com.google.android.gms.wearable;

public interface MessageEvent {
    int getRequestId();

    String getPath();

    byte[] getData();

    String getSourceNodeId();
}
