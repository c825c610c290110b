// Stand-in for an internal of Google Mobile Ads (play-services-ads, shrunk name kept), which this build does not serve:
// the signals gathered for one ad request.
package com.google.android.gms.ads.nonagon.signalgeneration;

public final class zzbk {
}
