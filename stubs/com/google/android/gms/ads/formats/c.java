// Stand-in for the older Google Mobile Ads API (play-services-ads 9.x, shrunk names kept), which this build does not serve:
// a native ad; its image type is c.a.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class c {
    public abstract static class a {
        public abstract Drawable a();
    }
}
