// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// the format of an ad (named form).
package wa;

public enum AdFormat {
    BANNER,
    INTERSTITIAL
}
