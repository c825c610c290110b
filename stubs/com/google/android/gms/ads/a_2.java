// Stand-in for the older Google Mobile Ads API (play-services-ads 9.x, shrunk names kept), which this build does not serve:
// the ad listener: a() clicked/left the app, a(int) failed to load, b() closed, c() loaded.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }
}
