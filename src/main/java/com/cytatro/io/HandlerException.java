/*
 * An IOException whose string form leaves out the class name and shows only the message, plus the
 * cause when there is one.
 */
package com.cytatro.io;

import java.io.IOException;

public final class HandlerException extends IOException {
    public HandlerException(String message) {
        super(message);
    }

    public HandlerException(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public final String toString() {
        // With a cause, a message of "read failed" yields "read failed: " followed by the cause's
        // own toString(); a null message prints as "null" here.
        String localizedMessage = getCause() != null ? getLocalizedMessage() + ": " + getCause() : getLocalizedMessage();
        return localizedMessage;
    }
}
