// Stand-in for the older Google Mobile Ads API (play-services-ads 9.x, shrunk names kept), which this build does not serve:
// a native content ad: b() headline, d() body, e() logo, f() call to action; g.a hears it loaded.
package com.google.android.gms.ads.formats;

public abstract class g extends c {
    public interface a {
        void a(g nativeContentAd);
    }

    public abstract CharSequence b();

    public abstract CharSequence d();

    public abstract c.a e();

    public abstract CharSequence f();
}
