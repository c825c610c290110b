// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): nothing is sent
// anywhere; events and user properties are kept in memory, in order, so a run or a test can read
// them back.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** The measurement proxy that the shrunk callers reach as {@code analytics.a.b(...)}. */
    public final Recorder a = new Recorder();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        a.b(null, name, params, true);
    }

    public void setUserProperty(String name, String value) {
        a.setUserProperty(name, value);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        a.enabled = enabled;
    }

    /** One logged event. */
    public static final class Event {
        public final String origin;
        public final String name;
        public final Bundle params;

        Event(String origin, String name, Bundle params) {
            this.origin = origin;
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + (params == null ? "" : " " + params);
        }
    }

    /** Keeps what the app logs. */
    public static final class Recorder {
        private final List<Event> events = new ArrayList<>();
        private final Map<String, String> userProperties = new LinkedHashMap<>();
        volatile boolean enabled = true;

        /** Logs {@code name} with {@code params}; origin null means the app's own event. */
        public synchronized void b(String origin, String name, Bundle params, boolean checkName) {
            if (!enabled || name == null || name.isEmpty()) {
                return;
            }
            events.add(new Event(origin == null ? "app" : origin, name,
                    params == null ? null : new Bundle(params)));
        }

        synchronized void setUserProperty(String name, String value) {
            if (value == null) {
                userProperties.remove(name);
            } else {
                userProperties.put(name, value);
            }
        }

        public synchronized List<Event> getEvents() {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }

        public synchronized Map<String, String> getUserProperties() {
            return Collections.unmodifiableMap(new LinkedHashMap<>(userProperties));
        }
    }
}
