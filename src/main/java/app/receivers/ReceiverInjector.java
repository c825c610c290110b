package app.receivers;

/**
 * Marker interface with no members: the receiver component injects the app's broadcast receivers through it.
 */
public interface ReceiverInjector {
}
