/*
 * Mutable holder for one account's id, privilege flag, display name, icon, email and token. Every
 * field is public and also has a plain getter and setter, so callers can reach the same state
 * either way.
 */
package com.cytatro.core.model.dto;

public final class User {
    public long userId;
    public boolean isPrivileged;

    public String name;

    public String icon;

    public String email;

    public String token;

    /**
     * Defaults userId to -1 and email and token to empty strings, with isPrivileged false. Name
     * and icon stay null until they are set.
     */
    public User() {
        this(-1, "", "", false);
    }

    /**
     * Sets only these four fields, so name and icon remain null until their setters run.
     */
    public User(long userId, String email, String token, boolean isPrivileged) {
        this.userId = userId;
        this.email = email;
        this.token = token;
        this.isPrivileged = isPrivileged;
    }
    
    public final boolean isPrivileged() {
        return isPrivileged;
    }

    public final void setPrivileged(boolean isPrivileged) {
        this.isPrivileged = isPrivileged;
    }

    public final long getUserId() {
        return userId;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final String getIcon() {
        return icon;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getEmail() {
        return email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

}
