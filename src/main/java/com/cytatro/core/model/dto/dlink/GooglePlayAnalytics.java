/*
 * Holds six tracking strings that form the GooglePlayAnalytics block of DynamicLinkAnalyticsInfo:
 * gclid and five utm values (source, medium, campaign, term and content).
 */
package com.cytatro.core.model.dto.dlink;

public final class GooglePlayAnalytics {
    private String gclid;

    /**
     * Each value is stored verbatim, with no encoding or validation. Every field is null until its
     * setter runs, so a caller sets only the parameters it needs.
     */
    private String utmSource;

    private String utmMedium;

    private String utmCampaign;

    private String utmTerm;

    private String utmContent;

    public final String getGclid() {
        return gclid;
    }

    public final void setGclid(String gclid) {
        this.gclid = gclid;
    }

    public final String getUtmSource() {
        return utmSource;
    }

    public final void setUtmSource(String utmSource) {
        this.utmSource = utmSource;
    }

    public final String getUtmMedium() {
        return utmMedium;
    }

    public final void setUtmMedium(String utmMedium) {
        this.utmMedium = utmMedium;
    }

    public final String getUtmCampaign() {
        return utmCampaign;
    }

    public final void setUtmCampaign(String utmCampaign) {
        this.utmCampaign = utmCampaign;
    }

    public final String getUtmTerm() {
        return utmTerm;
    }

    public final void setUtmTerm(String utmTerm) {
        this.utmTerm = utmTerm;
    }

    public final String getUtmContent() {
        return utmContent;
    }

    public final void setUtmContent(String utmContent) {
        this.utmContent = utmContent;
    }

}
