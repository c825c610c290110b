// Stand-in for Google Mobile Ads (play-services-ads) AdapterStatus: no adapters exist in this build.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
