/*
 * Mutable holder of a Bzzz array with a Long id and version, all null until set; the array getter
 * returns the stored array itself, not a copy.
 */
package com.cytatro.core.model.dto;

public final class NdefTransport {

    private Bzzz[] bzzzs;
    private Long id;
    private Long version;

    public final Bzzz[] getBzzzs() {
        return bzzzs;
    }

    public final Long getId() {
        return id;
    }

    public final Long getVersion() {
        return version;
    }

    public final void setBzzzs(Bzzz[] bzzzs) {
        this.bzzzs = bzzzs;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setVersion(Long version) {
        this.version = version;
    }
}
