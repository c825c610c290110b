// Stand-in for Firebase A/B Testing's AbtComponent (com.google.firebase:firebase-abt): no
// experiments are fetched in this build, so it holds none.
package com.google.firebase.abt.component;

import java.util.Collections;
import java.util.Map;

public class AbtComponent {
    public Map<String, Object> getExperiments() {
        return Collections.emptyMap();
    }
}
