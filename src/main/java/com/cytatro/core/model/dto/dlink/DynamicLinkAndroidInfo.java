/*
 * Holds the Android-side settings of a link as four independent strings: a package name, a minimum
 * package version code, a link and a fallback link.
 */
package com.cytatro.core.model.dto.dlink;

public final class DynamicLinkAndroidInfo {
    /**
     * Every field is null until its setter runs.
     */
    private String androidPackageName;

    /**
     * Kept as a String rather than a number, so no format or range is checked here. Any text, or
     * null, is stored as given.
     */
    private String androidMinPackageVersionCode;

    private String androidLink;

    private String androidFallbackLink;

    public final String getAndroidPackageName() {
        return androidPackageName;
    }

    public final void setAndroidPackageName(String androidPackageName) {
        this.androidPackageName = androidPackageName;
    }

    public final String getAndroidMinPackageVersionCode() {
        return androidMinPackageVersionCode;
    }

    public final void setAndroidMinPackageVersionCode(String androidMinPackageVersionCode) {
        this.androidMinPackageVersionCode = androidMinPackageVersionCode;
    }

    public final String getAndroidLink() {
        return androidLink;
    }

    public final void setAndroidLink(String androidLink) {
        this.androidLink = androidLink;
    }

    public final String getAndroidFallbackLink() {
        return androidFallbackLink;
    }

    public final void setAndroidFallbackLink(String androidFallbackLink) {
        this.androidFallbackLink = androidFallbackLink;
    }

}
