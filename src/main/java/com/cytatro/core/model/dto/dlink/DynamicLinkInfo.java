/*
 * Describes one link to be built: a domain and a target link string, plus iOS, Android and
 * analytics blocks. DynamicLinkRequestBody carries this object as its dynamicLinkInfo.
 */
package com.cytatro.core.model.dto.dlink;

public final class DynamicLinkInfo {
    private String dynamicLinkDomain;
    private String link;
    /**
     * The three nested blocks are separate objects held by reference. Each getter returns the same
     * instance its setter stored, so changing that instance afterwards also changes this info.
     */
    private DynamicLinkIosInfo iosInfo;
    private DynamicLinkAndroidInfo androidInfo;
    private DynamicLinkAnalyticsInfo analyticsInfo;

    public final String getDynamicLinkDomain() {
        return dynamicLinkDomain;
    }

    public final void setDynamicLinkDomain(String dynamicLinkDomain) {
        this.dynamicLinkDomain = dynamicLinkDomain;
    }

    public final String getLink() {
        return link;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final DynamicLinkIosInfo getIosInfo() {
        return iosInfo;
    }

    public final void setIosInfo(DynamicLinkIosInfo iosInfo) {
        this.iosInfo = iosInfo;
    }

    public final DynamicLinkAndroidInfo getAndroidInfo() {
        return androidInfo;
    }

    public final void setAndroidInfo(DynamicLinkAndroidInfo androidInfo) {
        this.androidInfo = androidInfo;
    }

    public final DynamicLinkAnalyticsInfo getAnalyticsInfo() {
        return analyticsInfo;
    }

    public final void setAnalyticsInfo(DynamicLinkAnalyticsInfo analyticsInfo) {
        this.analyticsInfo = analyticsInfo;
    }

}
