// Stand-in for OkHttp's OkHttpClient under a shrunk name: makes the calls through a real client
// built from z_2 (handed to Retrofit as its call factory).
package pb;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class a0_2 implements Call.Factory {
    public final OkHttpClient client;

    public a0_2(z_2 builder) {
        this.client = builder.toBuilder().build();
    }

    @Override
    public Call newCall(Request request) {
        return client.newCall(request);
    }
}
