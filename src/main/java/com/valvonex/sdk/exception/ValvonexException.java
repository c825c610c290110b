/*
 * Checked exception that carries a Reason alongside its message.
 */
package com.valvonex.sdk.exception;

import com.valvonex.sdk.Reason;

public class ValvonexException extends Exception {
    public Reason reason;

    public ValvonexException (Reason reason, String message) {
        super(message);
        this.reason = reason;
    }
}
