// Stand-in for Glide's RequestManager under a shrunk name: the loads of one context (z). The app's
// preload target keeps the manager it was made for.
package com.bumptech.glide;

import android.content.Context;

public class m_2 {
    public final Context z;

    public m_2(Context context) {
        this.z = context;
    }
}
