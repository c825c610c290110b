/*
 * Request payload for a link, holding a longDynamicLink string, a structured DynamicLinkInfo and a
 * DynamicLinkSuffix. Nothing here enforces which of them are set.
 */
package com.cytatro.core.model.dto.dlink;

public final class DynamicLinkRequestBody {
    private String longDynamicLink;
    private DynamicLinkInfo dynamicLinkInfo;

    /**
     * Wraps the option string for which DynamicLinkSuffix names the values SHORT and UNGUESSABLE.
     */
    private DynamicLinkSuffix suffix;

    public final String getLongDynamicLink() {
        return longDynamicLink;
    }

    public final void setLongDynamicLink(String longDynamicLink) {
        this.longDynamicLink = longDynamicLink;
    }

    public final DynamicLinkInfo getDynamicLinkInfo() {
        return dynamicLinkInfo;
    }

    public final void setDynamicLinkInfo(DynamicLinkInfo dynamicLinkInfo) {
        this.dynamicLinkInfo = dynamicLinkInfo;
    }

    public final DynamicLinkSuffix getSuffix() {
        return suffix;
    }

    public final void setSuffix(DynamicLinkSuffix suffix) {
        this.suffix = suffix;
    }

}
