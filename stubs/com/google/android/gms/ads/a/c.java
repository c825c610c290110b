// Stand-in for the older Google Mobile Ads API (play-services-ads 9.x, shrunk names kept), which this build does not serve:
// a publisher ad request, made by its builder; a is the plain request it carries.
package com.google.android.gms.ads.a;

import com.google.android.gms.ads.c_2;

public final class c {
    public final c_2 a;

    private c(c_2 request) {
        this.a = request;
    }

    public static final class a {
        public c a() {
            return new c(new c_2.a().a());
        }
    }
}
