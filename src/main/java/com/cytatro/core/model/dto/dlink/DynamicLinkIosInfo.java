/*
 * Holds the iOS-side settings of a link as six independent strings: a bundle id, an app store id,
 * a custom scheme and a fallback link, plus a separate bundle id and fallback link for iPad.
 */
package com.cytatro.core.model.dto.dlink;

public final class DynamicLinkIosInfo {
    /**
     * No field is validated or defaulted. Each is null until its setter runs and then keeps
     * whatever string it was given.
     */
    private String iosBundleId;

    private String iosAppStoreId;

    private String iosCustomScheme;

    private String iosFallbackLink;

    /**
     * The iPad pair is stored apart from iosBundleId and iosFallbackLink. Nothing here copies one
     * pair into the other when either is absent.
     */
    private String iosIpadBundleId;

    private String iosIpadFallbackLink;

    public final String getIosBundleId() {
        return iosBundleId;
    }

    public final void setIosBundleId(String iosBundleId) {
        this.iosBundleId = iosBundleId;
    }

    public final String getIosAppStoreId() {
        return iosAppStoreId;
    }

    public final void setIosAppStoreId(String iosAppStoreId) {
        this.iosAppStoreId = iosAppStoreId;
    }

    public final String getIosCustomScheme() {
        return iosCustomScheme;
    }

    public final void setIosCustomScheme(String iosCustomScheme) {
        this.iosCustomScheme = iosCustomScheme;
    }

    public final String getIosFallbackLink() {
        return iosFallbackLink;
    }

    public final void setIosFallbackLink(String iosFallbackLink) {
        this.iosFallbackLink = iosFallbackLink;
    }

    public final String getIosIpadBundleId() {
        return iosIpadBundleId;
    }

    public final void setIosIpadBundleId(String iosIpadBundleId) {
        this.iosIpadBundleId = iosIpadBundleId;
    }

    public final String getIosIpadFallbackLink() {
        return iosIpadFallbackLink;
    }

    public final void setIosIpadFallbackLink(String iosIpadFallbackLink) {
        this.iosIpadFallbackLink = iosIpadFallbackLink;
    }

}
