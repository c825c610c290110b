package app.contacts;

/**
 * A screen that the contact loader reports to (the birthday details screen): ContactLoaderObserver
 * hands it the cursors it loads.
 */
public interface ContactLoaderCallbacks {
}
