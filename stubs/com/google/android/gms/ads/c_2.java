// Stand-in for the older Google Mobile Ads API (play-services-ads 9.x, shrunk names kept), which this build does not serve:
// an ad request, made by its builder.
package com.google.android.gms.ads;

public final class c_2 {
    private c_2() {
    }

    public static final class a {
        public c_2 a() {
            return new c_2();
        }
    }
}
