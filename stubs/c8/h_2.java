// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump, shrunk names kept):
// told when a consent form fails to load.
package c8;

public interface h_2 {
    void n(f_2 formError);
}
