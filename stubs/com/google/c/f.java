// Stand-in for the older Google Analytics tracker under its shrunk name (play-services-analytics,
// not served here): a Tracker that keeps its hits in memory.
package com.google.c;

import com.google.android.gms.analytics.Tracker;

public class f extends Tracker {
    public f(String trackingId) {
        super(trackingId);
    }
}
