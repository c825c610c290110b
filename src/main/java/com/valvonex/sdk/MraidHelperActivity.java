package com.valvonex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import b5.k_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import xa.e;
import xa.f_2;

/**
 * Launches an intent described by the string extras "action", "data" and "extras", then reports
 * back when the user returns here. "requestId" selects which registered listeners are told.
 */
public class MraidHelperActivity extends Activity {
    private static final String LOG_TAG = "MraidHelperActivity";

    /**
     * Stays false until the first onResume after onCreate. The resume after that is the one that
     * signals the launched activity has closed.
     */
    private AtomicBoolean finishOnResume = new AtomicBoolean(false);
    private String requestId = null;

    /**
     * To properly open an mraid.helperActivity intent, VALVONEX SDK needs to be able to determine
     * when the activity is closed.  We use a custom activity to start the helper intent, then
     * use lifecycle methods to detect if we start then resume.  If resume is fired, then we
     * know the actions were successful, and the activity has been closed.  At this point, we
     * can call the onHelperActivityFinished() method of all registered listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        requestId = getIntent().getStringExtra("requestId");
        if (savedInstanceState != null) {
            // Recreated: the helper intent was already started, so only restore the resume state.
            finishOnResume.set(savedInstanceState.getBoolean("finishOnResume", false));
            return;
        }
        String action = getIntent().getStringExtra("action");
        String data = getIntent().getStringExtra("data");
        String extras = getIntent().getStringExtra("extras");

        k_2.h0(LOG_TAG, "Starting activity with intent action=" + action + ", data=" + data +
            ", and extras=" + extras);

        /*
         * Note: the extras JSON Object will contain an entry for each extra key, with
         * the following structure:
         *
         * {
         *   "type":"classname",
         *   "value":"extraobjvalue"
         * }
         *
         * So we need to parse the extras string, and determine what type of intent extras to
         * add for each entry.
         */
        try {
            Intent intent = new Intent(action);
            // Uri.parse of a null "data" extra throws. The catch below then finishes the activity.
            intent.setData(Uri.parse(data));

            // Add extras here...
            JSONObject extrasJSON = new JSONObject(extras);
            // "extras" must be a JSON object string. A null or malformed value throws, and the
            // activity ends without any listener being called.
            Iterator<String> keys = extrasJSON.keys();
            while (keys.hasNext()) {
                String key = keys.next();

                // Entries whose value is not a JSON object are skipped. A missing "value" gives
                // the org.json default for the type, for example false or 0.
                JSONObject extraObj = extrasJSON.optJSONObject(key);
                if (extraObj != null) {
                    if ("Boolean".equals(extraObj.opt("type"))) {
                        intent.putExtra(key, extraObj.optBoolean("value"));
                    } else if ("Integer".equals(extraObj.opt("type"))) {
                        intent.putExtra(key, extraObj.optInt("value"));
                    } else if ("Long".equals(extraObj.opt("type"))) {
                        intent.putExtra(key, extraObj.optLong("value"));
                    } else if ("Float".equals(extraObj.opt("type")) ||
                        "Double".equals(extraObj.opt("type"))) {
                        // Float and Double both become a double extra.
                        intent.putExtra(key, extraObj.optDouble("value"));
                    } else if ("String".equals(extraObj.opt("type"))) {
                        intent.putExtra(key, extraObj.optString("value"));
                    } else {
                        // Any other type is stored as the value's string form. A missing value
                        // stores a null String.
                        intent.putExtra(key, extraObj.opt("value") != null ?
                            extraObj.opt("value").toString() : null);
                    }
                }
            }

            // The helper intent is meant for other applications, never for this app's own
            // components.
            for (ResolveInfo info : getPackageManager().queryIntentActivities(intent, 0)) {
                if (info.activityInfo != null &&
                    getPackageName().equals(info.activityInfo.packageName)) {
                    // This is caught below, so nothing is launched and the activity finishes.
                    throw new SecurityException("Helper intent resolves to an activity of " +
                        "this application");
                }
            }

            startActivity(intent);
        } catch (Exception e) {
            // Finishing inside onCreate means onResume never runs, so no listener hears about the
            // failure.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("finishOnResume", finishOnResume.get());
    }

    /**
     * This is used to determine if resume has been called after onCreate(), which will determine
     * if the helper activity has finished and closed.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The first resume comes straight after onCreate and only arms the flag. The next resume
        // means the launched activity has returned.
        if (!finishOnResume.get()) {
            finishOnResume.set(true);
        } else if (finishOnResume.get()) {
            // Call onHelperActivityFinished() in all registered listeners...
            ArrayList<e> listeners = f_2.b(requestId);

            for (e listener : listeners) {
                listener.onHelperActivityFinished();
            }

            finish();
        }
    }
}
