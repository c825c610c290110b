// Stand-in for OkHttp's OkHttpClient.Builder under a shrunk name: c holds the interceptors, r, s
// and t the connect, read and write timeouts in milliseconds; toBuilder makes the real builder.
package pb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class z_2 {
    public final List<Interceptor> c = new ArrayList<>();
    public int r = 10_000;
    public int s = 10_000;
    public int t = 10_000;

    public OkHttpClient.Builder toBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(r, TimeUnit.MILLISECONDS)
                .readTimeout(s, TimeUnit.MILLISECONDS)
                .writeTimeout(t, TimeUnit.MILLISECONDS);
        for (Interceptor interceptor : c) {
            builder.addInterceptor(interceptor);
        }
        return builder;
    }
}
