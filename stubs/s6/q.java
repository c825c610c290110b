// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump, shrunk names kept):
// a consent form's content, as the server would send it. None is served in this build.
package s6;

public final class q {
    public final String a;

    public q(String content) {
        this.a = content;
    }
}
