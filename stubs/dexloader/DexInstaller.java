// Stands in for androidx.multidex.MultiDex's internals (VM capability check, installed-APK set,
// secondary-dex installation). Every VM this app runs on (ART, and the JVM under Robolectric)
// loads all its classes itself, so no secondary dexes are ever patched in.
package dexloader;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DexInstaller {
    public static final HashSet<File> installedApks = new HashSet<>();

    public static final boolean vmSupportsMultidex =
            isVmMultidexCapable(System.getProperty("java.vm.version"));

    private DexInstaller() {
    }

    /** Same test as MultiDex: a VM of version 2.1 or later loads secondary dexes natively. */
    static boolean isVmMultidexCapable(String versionString) {
        if (versionString == null) {
            return false;
        }
        Matcher matcher = Pattern.compile("(\\d+)\\.(\\d+)(\\.\\d+)?").matcher(versionString);
        if (!matcher.find()) {
            return false;
        }
        try {
            int major = Integer.parseInt(matcher.group(1));
            int minor = Integer.parseInt(matcher.group(2));
            return major > 2 || (major == 2 && minor >= 1);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static void installSecondaryDexes(Context context, File sourceApk, File dataDir) throws IOException {
        synchronized (installedApks) {
            if (installedApks.contains(sourceApk)) {
                return;
            }
            throw new IOException("Secondary dex installation is not supported by this VM: " + sourceApk);
        }
    }
}
