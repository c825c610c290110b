// Stand-in for Google's User Messaging Platform (consent SDK), not on Maven Central:
// the listener told when a consent information update succeeds.
package c8;

public interface c_2 {
    void a();
}
