// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump, shrunk names kept):
// the SDK's component holder, one per application: l gives the consent information (z0_2), f the
// form manager (p_2).
package s6;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class c_2 {
    private static c_2 instance;

    public final v0_2 l;
    public final v0_2 f;

    private c_2(final Context appContext) {
        final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "UserMessagingPlatform");
                t.setDaemon(true);
                return t;
            }
        });
        final z0_2.Store store = new z0_2.Store(
                appContext.getSharedPreferences("__GOOGLE_FUNDING_CHOICE_SDK_INTERNAL__", Context.MODE_PRIVATE));
        f = new v0_2(new Callable<Object>() {
            @Override
            public Object call() {
                return new p_2(new v0_2(new Callable<Object>() {
                    @Override
                    public Object call() {
                        return new d_2(appContext);
                    }
                }), executor);
            }
        });
        l = new v0_2(new Callable<Object>() {
            @Override
            public Object call() {
                return new z0_2(store, new e1_2(store, executor), (p_2) f.zza_3());
            }
        });
    }

    public static synchronized c_2 c(Context context) {
        if (instance == null) {
            instance = new c_2(context.getApplicationContext());
        }
        return instance;
    }
}
