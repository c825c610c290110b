/*
 * A ValvonexException built either from a Reason and message or from an ErrorInfo's reason and
 * message.
 */
package com.valvonex.sdk.task;

import bb.ErrorInfo;

import com.valvonex.sdk.Reason;
import com.valvonex.sdk.exception.ValvonexException;

public class TaskFailureException extends ValvonexException {

    public TaskFailureException (Reason reason, String message) {
        super(reason, message);
    }

    public TaskFailureException(ErrorInfo errorInfo) {
        super(errorInfo.reason, errorInfo.message);
    }
}
