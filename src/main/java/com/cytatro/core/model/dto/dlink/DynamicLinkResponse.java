/*
 * Holds the result of a link request as shortLink and previewLink strings plus a DynamicLinkError.
 * The three fields are independent, and any of them may be null.
 */
package com.cytatro.core.model.dto.dlink;

public final class DynamicLinkResponse {
    private String shortLink;

    private String previewLink;

    /**
     * Null unless an error object was set.
     */
    private DynamicLinkError error;

    public final String getShortLink() {
        return shortLink;
    }

    public final void setShortLink(String shortLink) {
        this.shortLink = shortLink;
    }

    public final String getPreviewLink() {
        return previewLink;
    }

    public final void setPreviewLink(String previewLink) {
        this.previewLink = previewLink;
    }

    public final DynamicLinkError getError() {
        return error;
    }

    public final void setError(DynamicLinkError error) {
        this.error = error;
    }

}
