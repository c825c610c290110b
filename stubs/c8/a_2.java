// Stand-in for Google's User Messaging Platform (consent SDK), not on Maven Central:
// the listener told when a consent form is dismissed (null error: dismissed without error).
package c8;

public interface a_2 {
    void a(f_2 formError);
}
