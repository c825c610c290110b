// Stand-in for Retrofit's Retrofit.Builder under a shrunk name, handing on to the real builder:
// a(String) sets the base URL, a is the call factory (the OkHttp client), c the converter
// factories; b() builds the Retrofit, whose d(Class) makes the service (create).
package app.reminder.codec;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class r0_2 {
    public Call.Factory a;
    public final List<Converter.Factory> c = new ArrayList<>();
    private String baseUrl;

    public r0_2 a(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public Built b() {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl);
        if (a != null) {
            builder.callFactory(a);
        }
        for (Converter.Factory factory : c) {
            builder.addConverterFactory(factory);
        }
        return new Built(builder.build());
    }

    /** A built Retrofit. */
    public static final class Built {
        public final Retrofit retrofit;

        Built(Retrofit retrofit) {
            this.retrofit = retrofit;
        }

        public <T> T d(Class<T> service) {
            return retrofit.create(service);
        }
    }
}
