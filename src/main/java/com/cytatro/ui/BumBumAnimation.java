package com.cytatro.ui;

import app.calendar.ShakeAnimation;

/**
 * The sideways shake the older screens play on a field that needs input; it is the app's
 * {@link ShakeAnimation} under the name those screens use.
 */
public class BumBumAnimation extends ShakeAnimation {
    public BumBumAnimation(float reach) {
        super(reach);
    }
}
