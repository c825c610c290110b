// Stand-in for OkHttp's OkHttpClient under a shrunk name: the real client, built from z_2.
package pb;

import okhttp3.OkHttpClient;

public class a0_2 extends OkHttpClient {
    public a0_2(z_2 builder) {
        super(builder.toBuilder());
    }
}
