/*
 * Wraps one option string for a link's suffix. SHORT and UNGUESSABLE are the named values offered,
 * though setOption accepts any string.
 */
package com.cytatro.core.model.dto.dlink;

public final class DynamicLinkSuffix {

    public static final String SHORT = "SHORT";
    public static final String UNGUESSABLE = "UNGUESSABLE";

    public static final Companion Companion = new Companion();

    private String option;

    public final String getOption() {
        return option;
    }

    public final void setOption(String option) {
        this.option = option;
    }

    public static final class Companion {
        private Companion() {}
    }
}
