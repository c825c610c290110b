package app.ui;

import app.di.ApplicationComponentImpl;
import app.di.ServiceProvider;

import inject.ValueProvider;

import java.util.Arrays;

/**
 * Static helpers the generated and decompiled code shares: string formatting and joining, the
 * unscoped binding providers of the application component, and the injection listener of the
 * generated activities.
 */
public final class TextFormat {

    private TextFormat() {
    }

    /**
     * Formats with the first count arguments. The label names the call for null checks only.
     */
    public static String format(Object[] args, int count, String format, String label) {
        String result = String.format(format, Arrays.copyOf(args, count));
        if (result == null) {
            throw new NullPointerException(label + " must not be null");
        }
        return result;
    }

    /**
     * prefix + id + suffix, e.g. a per-widget preference key.
     */
    public static String formatKey(String prefix, int id, String suffix) {
        return prefix + id + suffix;
    }

    public static String join(String prefix, int id, String suffix) {
        return prefix + id + suffix;
    }

    /**
     * Appends every part in order.
     */
    public static StringBuilder appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /**
     * An unscoped provider: every get builds the binding of that index again.
     */
    public static ValueProvider provider(ApplicationComponentImpl component, int index) {
        return () -> new ServiceProvider(component, index).get();
    }

    /**
     * Injects the activity as soon as its context is available, before onCreate runs. The id only
     * tells the registering variants apart.
     */
    public static void addListener(GeneratedActivityBase activity, int id) {
        activity.addOnContextAvailableListener(context -> activity.injectActivity());
    }
}
