// Stand-in for OkHttp's HttpLoggingInterceptor under a shrunk name, handing on to the real one:
// b is the level (0 none, 1 basic, 2 headers, 3 body), read on each request.
package bc;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public final class b_2 implements pb.u_2 {
    public volatile int b;
    private final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        logging.setLevel(HttpLoggingInterceptor.Level.values()[b]);
        return logging.intercept(chain);
    }
}
