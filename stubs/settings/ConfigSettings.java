// Stand-in for Firebase Remote Config's settings (FirebaseRemoteConfigSettings), under the name its
// callers use: how often a fetch may go to the server.
package settings;

public final class ConfigSettings {
    /** The library's default: at most one fetch every 12 hours. */
    public static final ConfigSettings DEFAULT = new ConfigSettings(12L * 60L * 60L);

    private final long minimumFetchIntervalInSeconds;

    public ConfigSettings(long minimumFetchIntervalInSeconds) {
        this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
    }

    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchIntervalInSeconds;
    }
}
