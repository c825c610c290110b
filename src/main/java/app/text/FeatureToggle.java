package app.text;

/**
 * Holds a fixed initial flag plus a mutable enabled flag that starts true.
 */
public final class FeatureToggle {
    public final boolean initiallyEnabled;
    public boolean enabled = true;

    public FeatureToggle(boolean initiallyEnabled) {
        this.initiallyEnabled = initiallyEnabled;
    }
}
