package com.cytatro.ux.base;

import androidx.appcompat.app.AppCompatActivity;

import com.cytatro.utils.ParserUtils;

/**
 * Base of the older screens. It counts the screens that are in the foreground, so that a
 * background sync can tell whether the user is looking at the app, and writes objects as the JSON
 * the screens pass to each other in extras.
 */
public class BaseActivity extends AppCompatActivity {

    private static int resumedActivities = 0;

    /**
     * True while at least one of these screens is resumed.
     */
    public static boolean isActivityVisible() {
        return resumedActivities > 0;
    }

    /**
     * The object as JSON, in the form the screens read back with ParserUtils' Gson.
     */
    public static String serialize(Object object) {
        return ParserUtils.newGson().toJson(object);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedActivities++;
    }

    @Override
    protected void onPause() {
        resumedActivities--;
        super.onPause();
    }
}
