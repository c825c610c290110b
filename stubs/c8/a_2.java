// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump, shrunk names kept):
// told when a consent form is dismissed, with the error or null.
package c8;

public interface a_2 {
    void a(f_2 formError);
}
