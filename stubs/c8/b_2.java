// Stand-in for Google's User Messaging Platform (consent SDK), not on Maven Central:
// the listener told when a consent information update fails.
package c8;

public interface b_2 {
    void b(f_2 formError);
}
