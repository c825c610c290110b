/*
 * Groups the two analytics blocks of a link, one GooglePlayAnalytics and one
 * ItunesConnectAnalytics, each held by reference and replaceable through its setter.
 */
package com.cytatro.core.model.dto.dlink;

public final class DynamicLinkAnalyticsInfo {
    /**
     * Both fields start null and stay null until set, so readers must handle a missing block.
     */
    private GooglePlayAnalytics googlePlayAnalytics;
    private ItunesConnectAnalytics itunesConnectAnalytics;

    public final GooglePlayAnalytics getGooglePlayAnalytics() {
        return googlePlayAnalytics;
    }

    public final void setGooglePlayAnalytics(GooglePlayAnalytics googlePlayAnalytics) {
        this.googlePlayAnalytics = googlePlayAnalytics;
    }

    public final ItunesConnectAnalytics getItunesConnectAnalytics() {
        return itunesConnectAnalytics;
    }

    public final void setItunesConnectAnalytics(ItunesConnectAnalytics itunesConnectAnalytics) {
        this.itunesConnectAnalytics = itunesConnectAnalytics;
    }

}
