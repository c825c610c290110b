/*
 * Holds four strings, at, ct, mt and pt, which form the ItunesConnectAnalytics block of
 * DynamicLinkAnalyticsInfo. Each is null until set and is stored exactly as given.
 */
package com.cytatro.core.model.dto.dlink;

public final class ItunesConnectAnalytics {
    private String at;

    private String ct;

    private String mt;

    private String pt;

    public final String getAt() {
        return at;
    }

    public final void setAt(String at) {
        this.at = at;
    }

    public final String getCt() {
        return ct;
    }

    public final void setCt(String ct) {
        this.ct = ct;
    }

    public final String getMt() {
        return mt;
    }

    public final void setMt(String mt) {
        this.mt = mt;
    }

    public final String getPt() {
        return pt;
    }

    public final void setPt(String pt) {
        this.pt = pt;
    }

}
