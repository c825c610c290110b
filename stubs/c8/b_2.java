// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump, shrunk names kept):
// told when a consent information update fails.
package c8;

public interface b_2 {
    void a(f_2 formError);
}
