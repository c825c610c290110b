// Stand-in for Amazon Publisher Services (com.amazon.device.ads) DTBAdResponse: the bid keywords
// handed on to the mediation SDK.
package com.amazon.device.ads;

public class DTBAdResponse {
    private final String moPubKeywords;

    public DTBAdResponse(String moPubKeywords) {
        this.moPubKeywords = moPubKeywords;
    }

    public String getMoPubKeywords() {
        return moPubKeywords;
    }
}
