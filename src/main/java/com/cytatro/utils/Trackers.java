package com.cytatro.utils;

import com.google.c.f;

/**
 * The one analytics tracker the ad cards share. Analytics is not rebuilt here: the tracker only
 * keeps its hits in memory.
 */
public final class Trackers {

    private static f tracker;

    private Trackers() {}

    public static synchronized f get() {
        if (tracker == null) {
            tracker = new f(null);
        }
        return tracker;
    }
}
