/*
 * Keeps the ReminderViewModel passed in as provider; no ComponentFactory methods are declared
 * here.
 */
package app.ui;

import app.component.ComponentFactory;

public final class ComponentHolder implements ComponentFactory {
    public final ReminderViewModel provider;

    public ComponentHolder(ReminderViewModel vm) {
        this.provider = vm;
    }

}
