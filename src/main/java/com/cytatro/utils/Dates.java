package com.cytatro.utils;

/**
 * Points in time as epoch milliseconds, as the ad cards read them from Prefs.Settings.
 */
public final class Dates {

    private Dates() {}

    /**
     * True once the given first launch lies in the past: the ads period starts at the first launch
     * and has no end in this version.
     */
    public static boolean isAdsPeriod(Timestamp firstLaunch) {
        return firstLaunch.isPast();
    }

    public static final class Timestamp {
        private final long millis;

        public Timestamp(long millis) {
            this.millis = millis;
        }

        public long getMillis() {
            return millis;
        }

        /** A new timestamp the given milliseconds later; this one is not changed. */
        public Timestamp plus(long deltaMillis) {
            return new Timestamp(millis + deltaMillis);
        }

        public boolean isPast() {
            return millis < System.currentTimeMillis();
        }
    }
}
