/*
 * Mutable holder for an ad image's URL, pixel size and aspect ratio, with boxed fields left null
 * when unknown.
 */
package com.cytatro.ads;

public class NativeAdIcon {
    public String url;
    public Integer width;
    public Integer height;
    public Double aspectRatio;

    public NativeAdIcon() {
    }
}
