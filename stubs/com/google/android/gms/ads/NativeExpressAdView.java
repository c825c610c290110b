// Stand-in for the older Google Mobile Ads API (play-services-ads 9.x, shrunk names kept), which this build does not serve:
// the native express ad view: stays empty, and a load reports error 3 (no fill) on the main
// thread; c() destroys it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class NativeExpressAdView extends FrameLayout {
    private a_2 adListener;
    private boolean destroyed;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeExpressAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdListener(a_2 listener) {
        this.adListener = listener;
    }

    public a_2 getAdListener() {
        return adListener;
    }

    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                a_2 l = adListener;
                if (l != null && !destroyed) {
                    l.a(3);
                }
            }
        });
    }

    public void c() {
        destroyed = true;
        adListener = null;
        removeAllViews();
    }
}
