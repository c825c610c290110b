// Stand-in for the User Messaging Platform consent SDK's internal error (shrunk name kept): a code
// and message that become a form error.
package com.google.android.gms.internal.consent_sdk;

public final class zzg extends Exception {
    private final int code;

    public zzg(int code, String message) {
        super(message);
        this.code = code;
    }

    public final c8.f_2 a() {
        return new c8.f_2(code, getMessage());
    }
}
