// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump, shrunk names kept):
// whether the privacy options entry point is required.
package c8;

public enum d_2 {
    UNKNOWN,
    REQUIRED,
    NOT_REQUIRED
}
