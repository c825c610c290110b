/*
 * Base activity that, before handing over to the parent onCreate, styles the system bars, fetches
 * the settings store from the application component and applies a stored orientation. Both bar
 * styles are built from the same light and dark main background colors. One of three
 * implementations is picked by SDK level (29 and up, 26 to 28, below 26), and it receives both
 * styles together with the window and decor view. Subclasses can read settings through
 * getPrefsManager once onCreate has run, and the Up button in the options menu acts as Back.
 */
package app.decor;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.activity.g0_2;
import androidx.activity.h0;

import com.cytatro.R;

import app.common.BaseActivity;
import app.di.ApplicationComponent;
import app.di.ApplicationComponentImpl;
import app.settings2.SettingsPrefs;
import inject.ComponentEntryPoints;
import intrinsics.KotlinIntrinsics;

public abstract class BaseThemedActivity extends BaseActivity {
    public static final int DEFAULT_ORIENTATION = 0;

    public SettingsPrefs prefsManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int light = getColor(R.color.background_main_light);
        int dark = getColor(R.color.background_main_dark);
        h0 systemBarStyle = new h0(light, dark, g0_2.A);
        h0 navigationBarStyle = new h0(getColor(R.color.background_main_light), getColor(R.color.background_main_dark), g0_2.A);
        int defaultValue = androidx.activity.p_2.a;

        View view = getWindow().getDecorView();
        Resources resources = view.getResources();
        boolean isNightSystemBars = (Boolean) g0_2.A.invoke(resources);
        boolean isNightNavigationBar = (Boolean) g0_2.A.invoke(resources);
        androidx.activity.u_2 impl;
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new androidx.activity.t_2();
        } else if (Build.VERSION.SDK_INT >= 26) {
            impl = new androidx.activity.r_2();
        } else {
            impl = new androidx.activity.q();
        }
        Window window = getWindow();
        impl.a(systemBarStyle, navigationBarStyle, window, view, isNightSystemBars, isNightNavigationBar);

        // The store is taken from the component's provider and assigned before super.onCreate, so
        // anything the parent onCreate triggers can already call getPrefsManager.
        SettingsPrefs store = (SettingsPrefs) ((ApplicationComponentImpl) (ApplicationComponent) ComponentEntryPoints.get(this,
                ApplicationComponent.class)).storeProvider.get();
        KotlinIntrinsics.checkNotNullParameter(store, "<set-?>");
        prefsManager = store;
        String orientationValue = getPrefsManager().prefs.getString("orientation", "0");
        // A null stored value falls back to "0"; a stored string that is not a number makes
        // Integer.valueOf throw NumberFormatException.
        Integer orientation = Integer.valueOf(orientationValue != null ? orientationValue : "0");
        // API level 26 never gets an orientation request. Stored value 1 requests portrait and
        // value 2 requests landscape; any other value leaves the default.
        if (Build.VERSION.SDK_INT != 26) {
            if (orientation != null && orientation == 1) {
                setRequestedOrientation(1);
            } else if (orientation != null && orientation == 2) {
                setRequestedOrientation(0);
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        KotlinIntrinsics.checkNotNullParameter(item, "item");
        // The home item is consumed here by returning true, so the parent implementation never
        // sees it.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Throws through throwUninitialized when called before onCreate has assigned prefsManager.
     */
    public final SettingsPrefs getPrefsManager() {
        SettingsPrefs settingsPrefs = prefsManager;
        if (settingsPrefs != null) return settingsPrefs;
        KotlinIntrinsics.throwUninitialized("prefsManager");
        throw null;
    }
}
