// Stand-in for Google's User Messaging Platform (consent SDK), not on Maven Central:
// whether a privacy options entry point is required.
package c8;

public enum d_2 {
    UNKNOWN,
    NOT_REQUIRED,
    REQUIRED
}
