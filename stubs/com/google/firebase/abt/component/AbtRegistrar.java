// Stand-in for Firebase A/B Testing's component registrar (com.google.firebase:firebase-abt): the
// factory lambda makes an AbtComponent, which holds no experiments here.
package com.google.firebase.abt.component;

public class AbtRegistrar {
    public static AbtComponent _lambda$getComponents$0(Object container) {
        return new AbtComponent();
    }
}
