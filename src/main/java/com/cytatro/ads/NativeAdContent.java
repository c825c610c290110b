/*
 * Plain data holder for a native ad's text, landing link and images, with every field public and
 * null until set.
 */
package com.cytatro.ads;

public class NativeAdContent {
    public String title;
    public String description;
    public String cta;
    public String ageRestrictions;
    public String sponsoredLabel;
    public String landingURL;
    public NativeAdIcon icon;
    public NativeAdIcon screenshots;

    public NativeAdContent() {
    }
}
