// Stand-in for Google's User Messaging Platform (consent SDK) internals, not on Maven Central:
// a consent form as fetched from the consent server. No consent server is reached by this
// stand-in, so none is ever made.
package s6;

public final class q {
    private q() {
    }
}
