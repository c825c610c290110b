// Stand-in for the resource class of the vendored ad SDK com.valvonex.sdk: its one layout, the
// full-screen ad's close button, is the app's own close_button.
package com.valvonex.sdk;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int close_button = com.cytatro.R.layout.close_button;

        private layout() {
        }
    }
}
