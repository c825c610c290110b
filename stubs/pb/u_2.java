// Stand-in for OkHttp's Interceptor under a shrunk name: the real interface.
package pb;

public interface u_2 extends okhttp3.Interceptor {
}
