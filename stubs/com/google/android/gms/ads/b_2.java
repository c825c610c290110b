// Stand-in for the older Google Mobile Ads API (play-services-ads 9.x, shrunk names kept), which this build does not serve:
// the native ad loader: its builder takes the content-ad and failure listeners; a load never
// fills here, so the failure listener hears error 3 (no fill) on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.g;

public final class b_2 {
    private final a_2 listener;

    private b_2(a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(3);
                }
            }
        });
    }

    public static final class a {
        private final Context context;
        private final String adUnitId;
        private g.a contentListener;
        private a_2 listener;

        public a(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public a a(g.a contentAdLoadedListener) {
            this.contentListener = contentAdLoadedListener;
            return this;
        }

        public a a(a_2 adListener) {
            this.listener = adListener;
            return this;
        }

        public b_2 a() {
            return new b_2(listener);
        }
    }
}
