// Stand-in for Google Mobile Ads (play-services-ads) LoadAdError: ads are not served in this build.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** Error code the stand-ins report for every load: no ad is ever filled here. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No ads are served in this build.", "com.google.android.gms.ads");
    }
}
