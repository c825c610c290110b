/*
 * Carries an error reported for a link request as a numeric code, a message and a status string.
 */
package com.cytatro.core.model.dto.dlink;

public final class DynamicLinkError {
    /**
     * Boxed Integer, so a code that was never set reads back as null rather than 0.
     */
    private Integer code;

    private String message;

    private String status;

    public final Integer getCode() {
        return code;
    }

    public final void setCode(Integer code) {
        this.code = code;
    }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

}
