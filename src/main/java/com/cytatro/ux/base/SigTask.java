/*
 * Checks the app's signing certificate against a server, with stored results that must be
 * rechecked after a set time. The constructor hashes the package signature and wraps the
 * preferences. Both doInBackground and check go through verifyIfNeed, which reads the stored
 * signed flag and its timestamp to decide whether a network check is needed. verify sends the
 * request, and verifySigResp checks the reply's hash and saves the result. onPostExecute reports
 * failure through Callback.
 */
package com.cytatro.ux.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;

import com.cytatro.io.HandlerException;
import com.cytatro.io.RemoteExecutor;
import com.cytatro.io.handlers.BaseBundleHandler;
import com.cytatro.io.model.resp.BzzzResponse;
import com.cytatro.sync.RequestHelper;
import com.cytatro.utils.ParserUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.utils.Prefs.PrefsWrapper;

public class SigTask extends AsyncTask<String, Void, Boolean> {
    private static final String TAG = SigTask.class.getSimpleName();

    private Context context;
    private Prefs.PrefsWrapper prefsWrapper;
    /**
     * Stays null if the package info can't be found, and verifySigResp then returns false for any
     * response.
     */
    private String signatureHash;

    private Callback callback;

    public SigTask(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;

        prefsWrapper = new Prefs.PrefsWrapper(context);
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed, as the SHA-256 of its char-string form.
            signatureHash = ParserUtils.SHA256(packageInfo.signatures[0].toCharsString());
        } catch (PackageManager.NameNotFoundException e) {
            // ignored
        }
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        // Expects two parameters, the signature and then its timestamp; fewer raises
        // ArrayIndexOutOfBoundsException.
        return verifyIfNeed(context, prefsWrapper, signatureHash, strings[0], strings[1]);
    }

    public static boolean verifyIfNeed(Context context, PrefsWrapper prefsWrapper, String signatureHash, String sig, String timestamp) {
        // Defaults to true, so an app that is signed and inside its 7-day window passes without a
        // network call. For example, signed 10 days ago and offline it still passes (10 < 14
        // days), but after 15 days offline it fails.
        boolean isVerified = true;
        // if isn't signed verify sig
        if (!prefsWrapper.isSigned()) {
            isVerified = SigTask.verify(context, prefsWrapper, signatureHash, sig, timestamp);
        } else if (needReverification(prefsWrapper)) {
            // if alive time of sig is ended and it's online, verify again
            boolean isOnline = isOnline(context);
            if (isOnline) {
                isVerified = SigTask.verify(context, prefsWrapper, signatureHash, sig, timestamp);
            } else if (!isOnline) {
                // if it's offline, the old signature is accepted only within the offline period
                if (!offlineAcceptable(prefsWrapper)) {
                    isVerified = false;
                }
            }
        }

        return isVerified;
    }

    @Override
    protected void onPostExecute(Boolean isVerified) {
        // Only failure is reported; success leaves the callback untouched.
        if (!isVerified && callback != null) {
            callback.onSigFailed();
        }
    }

    private static boolean needReverification(PrefsWrapper prefsWrapper) {
        long now = System.currentTimeMillis();
        // 7 days after the last successful verification
        long maxTimestamp = prefsWrapper.getSignedTimestamp() + 604800000L;
        return now > maxTimestamp;
    }

    private static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, or one that isn't connecting, counts as offline.
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    private static boolean offlineAcceptable(PrefsWrapper prefsWrapper) {
        long now = System.currentTimeMillis();
        // 14 days after the last successful verification
        long maxTimestamp = prefsWrapper.getSignedTimestamp() + 1209600000L;
        // 1209600000 ms is 14 days, and the bound is strict, so exactly 14 days fails.
        return now < maxTimestamp;
    }

    private static boolean verify(Context context, PrefsWrapper prefsWrapper, String signatureHash, String sig, String sigTimestamp) {
        // executor
        RemoteExecutor remoteExecutor = new RemoteExecutor(RequestHelper.getHttpClient(context));

        boolean sigVerified = false;
        RequestHelper.Builder builder = RequestHelper.newGetAuthSig(sig, sigTimestamp);
        try {
            Bundle responseBundle = remoteExecutor.execute(builder.build(), new BaseBundleHandler());

            BzzzResponse bzzzResponse = ParserUtils.newGson().fromJson(
                    responseBundle.getString("android.intent.extra.RETURN_RESULT"), BzzzResponse.class);

            sigVerified = verifySigResp(signatureHash, prefsWrapper, bzzzResponse);
        } catch (HandlerException e) {
            // error code 206 fails the verification, other errors with a message don't
            sigVerified = e.getMessage() != null && !e.getMessage().equals("206");
        }

        return sigVerified;
    }

    private static boolean verifySigResp(String signatureHash, PrefsWrapper prefsWrapper, BzzzResponse response) {
        boolean verified = false;
        // Any missing field, or a missing local hash, leaves the result false and stores nothing.
        if (signatureHash != null && response.verified != null && response.timestamp != null && response.hash != null) {
            // check validation
            String responseCalculatedHash = ParserUtils.MD5(signatureHash
                    + response.timestamp + signatureHash);
            verified = response.hash.equals(responseCalculatedHash);
            if (verified) {
                // The return value reflects the hash match, but the server's verified value is
                // what gets stored and later read by isSigned.
                prefsWrapper.setSigned(response.verified);
                // Saving the current time restarts both the 7-day recheck window and the 14-day
                // offline window.
                prefsWrapper.setSignedTimestamp(System.currentTimeMillis());
            }
        }

        return verified;
    }

    public interface Callback {
        /**
         * Called from onPostExecute, so it runs on the main thread.
         */
        void onSigFailed();
    }

    /**
     * Runs the check on the calling thread with the given signature and its timestamp: 0 when it
     * is verified, 1 when it is not.
     */
    public int check(String sig, String timestamp) {
        return verifyIfNeed(context, prefsWrapper, signatureHash, sig, timestamp) ? 0 : 1;
    }
}
