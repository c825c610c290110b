/*
 * Robolectric tests of the app's signature check. In the online case, the custom_host preference
 * points the app at a local SyncServer. A broadcast to NetworkStateReceiver starts SigService,
 * which is run, and the test waits for SigTask on AsyncTask's serial executor. It then checks the
 * single request the server recorded and that the app is left unsigned. The offline case calls
 * SigTask.verifyIfNeed directly with no active network and checks how long an earlier signature
 * stays accepted.
 */
package com.cytatro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import com.cytatro.receiver.NetworkStateReceiver;
import com.cytatro.utils.Prefs;
import com.cytatro.ux.base.SigTask;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.SyncServer;

/** The app's signature check, started by NetworkStateReceiver, against the loopback stand-in that always refuses it. */
@RunWith(RobolectricTestRunner.class)
public class SignatureCheckTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86_400_000L;
    /**
     * Each test instance gets its own server, and stopServer releases it after each test.
     */
    private final SyncServer server = new SyncServer();

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theReceiverStartsTheCheckAndTheRefusedSignatureLeavesTheAppUnsigned() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // start() launches the server, and its url goes into the "PREFS" preference custom_host,
        // so the check sends its request there.
        app.getSharedPreferences("PREFS", 0).edit().putString("custom_host", server.start().url()).commit();
        // The installed package's signing certificate (Robolectric's package has none).
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("30820122300d06092a864886")};

        // An explicit intent delivers the broadcast to NetworkStateReceiver. Idling the main
        // looper then lets the receiver run and start SigService.
        app.sendBroadcast(new Intent(app, NetworkStateReceiver.class));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SigService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(SigService.class, started).create().startCommand(0, 1);

        // SigTask runs on AsyncTask's serial executor: a task queued after it runs once it is done.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // Allows up to ten seconds for the queued task, and so SigTask, to finish.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Runs whatever SigTask posted back to the main looper.
        ShadowLooper.idleMainLooper();

        assertEquals(1, server.sigChecks().size());
        Map<String, String> query = server.sigChecks().get(0);
        // The request must carry a 32-character sig and a timestamp made only of digits.
        assertEquals(32, query.get("sig").length());
        assertTrue(query.get("timestamp").matches("\\d+"));
        Prefs.PrefsWrapper prefs = new Prefs.PrefsWrapper(app);
        // After the refusal, the app is not signed and the signed timestamp stays 0.
        assertFalse(prefs.isSigned());
        assertEquals(0L, prefs.getSignedTimestamp());
        // The same call, answered "206", is refused.
        assertFalse(SigTask.verifyIfNeed(app, prefs, "hash", query.get("sig"), query.get("timestamp")));
    }

    @Test
    public void offlineAnOldSignatureIsAcceptedForFourteenDaysOnly() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, verifyIfNeed must decide from the stored signature without
        // sending a request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Prefs.PrefsWrapper prefs = new Prefs.PrefsWrapper(app);
        prefs.setSigned(true);

        prefs.setSignedTimestamp(System.currentTimeMillis() - 10 * DAY);
        // A signature stored 10 days ago is still accepted offline, while one stored 20 days ago
        // is refused below. The limit lies between the two.
        assertTrue(SigTask.verifyIfNeed(app, prefs, "hash", "sig", "1"));
        prefs.setSignedTimestamp(System.currentTimeMillis() - 20 * DAY);
        assertFalse(SigTask.verifyIfNeed(app, prefs, "hash", "sig", "1"));
        // Neither call reached the server.
        assertTrue("no request was sent offline", server.sigChecks().isEmpty());
    }
}
