// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// the kinds of ad zone, by name; 0 is no known kind.
package a4;

public final class ZoneTypes {
    private ZoneTypes() {
    }

    private static final String[] NAMES = {"BANNER", "INTERSTITIAL", "NATIVE", "VIDEO", "REWARDED"};

    public static int fromName(String name) {
        if (name == null) {
            return 0;
        }
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equalsIgnoreCase(name)) {
                return i + 1;
            }
        }
        return 0;
    }

    public static String toName(int zoneType) {
        return zoneType >= 1 && zoneType <= NAMES.length ? NAMES[zoneType - 1] : "null";
    }
}
