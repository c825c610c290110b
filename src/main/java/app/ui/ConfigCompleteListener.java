package app.ui;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import config.RemoteConfig;

/**
 * Told when the remote config's fetch-and-activate has finished, whether it succeeded or failed;
 * it records which, and the values themselves are read from the config when needed.
 */
public final class ConfigCompleteListener implements OnCompleteListener<Boolean> {
    public final RemoteConfig config;
    public final int kind;

    public ConfigCompleteListener(RemoteConfig config, int kind) {
        this.config = config;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (Log.isLoggable("RemoteConfig", Log.DEBUG)) {
            Log.d("RemoteConfig", "fetchAndActivate finished, successful: " + task.isSuccessful());
        }
    }
}
