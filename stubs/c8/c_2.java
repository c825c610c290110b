// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump, shrunk names kept):
// told when a consent information update has succeeded.
package c8;

public interface c_2 {
    void a();
}
