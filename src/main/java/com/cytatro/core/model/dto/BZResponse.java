/*
 * Plain mutable holder that groups a single Bzzz, a Bzzz array and a User with several scalar
 * values, among them an error string, a token, a hash, a timestamp and a verified flag; it has no
 * logic beyond its getters and setters.
 */
package com.cytatro.core.model.dto;

public final class BZResponse {

    /**
     * All fields are boxed or reference types, so an unset value stays null and each getter
     * returns null until its setter has run.
     */
    private Integer autoDeleteDays;
    private Bzzz bzzz;
    private Bzzz[] bzzzs;
    private String error;
    private String hash;
    private Long timestamp;
    private String token;
    private User user;
    private Boolean verified;

    public final Integer getAutoDeleteDays() {
        return autoDeleteDays;
    }

    public final Bzzz getBzzz() {
        return bzzz;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller who changes its elements changes
     * what this holder holds.
     */
    public final Bzzz[] getBzzzs() {
        return bzzzs;
    }

    public final String getError() {
        return error;
    }

    public final String getHash() {
        return hash;
    }

    public final Long getTimestamp() {
        return timestamp;
    }

    public final String getToken() {
        return token;
    }

    public final User getUser() {
        return user;
    }

    public final Boolean getVerified() {
        return verified;
    }

    public final void setAutoDeleteDays(Integer autoDeleteDays) {
        this.autoDeleteDays = autoDeleteDays;
    }

    public final void setBzzz(Bzzz bzzz) {
        this.bzzz = bzzz;
    }

    public final void setBzzzs(Bzzz[] bzzzs) {
        this.bzzzs = bzzzs;
    }

    public final void setError(String error) {
        this.error = error;
    }

    public final void setHash(String hash) {
        this.hash = hash;
    }

    public final void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setUser(User user) {
        this.user = user;
    }

    public final void setVerified(Boolean verified) {
        this.verified = verified;
    }
}
