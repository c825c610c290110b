// Stand-in for the consent tool's settings holder under a shrunk name (the ad consent SDK is not
// rebuilt): h keeps the settings that the consent screen was started with.
package q3;

public final class z_2 {
    public static volatile Object a;

    private z_2() {
    }

    public static void h(Object settings) {
        a = settings;
    }
}
