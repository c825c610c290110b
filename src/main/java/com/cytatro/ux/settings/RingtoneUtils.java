/*
 * Copies a user-chosen ringtone from a content URI into a private app file. It then returns a
 * FileProvider URI for that file, with read access granted to com.android.systemui. When copying
 * fails it returns an android.resource URI for the bundled R.raw.ringtone.
 */
package com.cytatro.ux.settings;

import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import util.StringJoins;

import com.cytatro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class RingtoneUtils {

    /**
     * Copies the chosen ringtone into app storage and shares it with System UI.
     * Falls back to the bundled ringtone when the copy fails.
     */
    public static final Uri prepareRingtone(FragmentActivity activity, Uri ringtone, String name) {
        // The fallback URI is built from the package name and the resource id, joined with
        // File.pathSeparator and File.separator, which are ':' and '/' on Android.
        StringBuilder builder = new StringBuilder("android.resource");
        builder.append(File.pathSeparator);
        String separator = File.separator;
        StringJoins.appendAll(builder, separator, separator, "com.cytatro", separator);
        Uri ringtoneUri = Uri.parse(builder.append(R.raw.ringtone).toString());
        ma.d_2.m(ringtoneUri, "parse(...)");
        InputStream stream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // Mode 0 is MODE_PRIVATE, so an existing file with this name is overwritten.
            fileOutputStream = activity.openFileOutput(name, 0);
            stream = activity.getContentResolver().openInputStream(ringtone);
            byte[] buffer = new byte[1024];
            ma.d_2.k(stream);
            for (int read = stream.read(buffer); read != -1; read = stream.read(buffer)) {
                if (fileOutputStream != null) {
                    fileOutputStream.write(buffer, 0, read);
                }
            }
            ringtoneUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", activity.getFileStreamPath(name));
            // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION. If this call throws SecurityException, the
            // FileProvider URI assigned just above is still the one returned.
            activity.grantUriPermission("com.android.systemui", ringtoneUri, 1);
        } catch (IOException | SecurityException e) {
            // keep the bundled ringtone
        } finally {
            // Close failures are ignored so they cannot replace the chosen URI.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        return ringtoneUri;
    }
}
