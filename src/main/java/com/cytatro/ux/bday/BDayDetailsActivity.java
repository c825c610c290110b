/*
 * Opens a details screen for one Bzzz record, either one passed in or a new one filled with
 * defaults from preferences. The start overloads build or take the record, serialize it into the
 * launching intent, and onCreate parses it back with ParserUtils' Gson and hands it to
 * BDayDetailsFragment. getDefaultBday is public and is also called by the contacts import to build
 * each record. Analytics tracking starts and stops with onStart and onStop.
 */
package com.cytatro.ux.bday;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.io.model.Bzzz;
import com.cytatro.provider.BzzzContract;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.ParserUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.ux.base.BaseActivity;
import com.cytatro.ux.imprt.PridaTorActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class BDayDetailsActivity extends BaseActivity{
    private static final String TAG = BDayDetailsActivity.class.getSimpleName();

    public static final int DEFAULT_DAYS_IN_ADVANCE_OTHER = 7;

    private static final String EXTRA_BZZZ = "extra_bzzz";

    /**
     * Open activity in add new mode.
     */
    public static void start(Context context) {
        Bzzz bzzz = getDefaultBday(context, new DateUtils.TimeWrapper());
        start(context, bzzz);
    }

    /**
     * Open activity for the given bzzz.
     * @param bzzz instance of Bzzz, put in extras as serialized string
     */
    public static void start(Context context, Bzzz bzzz) {
        Intent intent = new Intent(context, BDayDetailsActivity.class);
        // Without a bzzz no extra is set, so onCreate reads a null string, which Gson's fromJson
        // turns into a null record for the fragment.
        if (bzzz != null) {
            intent.putExtra(EXTRA_BZZZ, serialize(bzzz));
        }
        context.startActivity(intent);
    }

    /**
     * Open activity in add new mode.
     * @param defaultDate default date for new bzzz.
     */
    public static void start(Context context, DateUtils.TimeWrapper defaultDate) {
        Bzzz bzzz = getDefaultBday(context, defaultDate);
        start(context, bzzz);
    }

    /**
     * Fill out bzzz defaults.
     * @return prepared Bzzz instance.
     */
    public static Bzzz getDefaultBday(Context context, DateUtils.TimeWrapper defaultDate) {
        Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(context);
        Bzzz bzzz = new Bzzz();
        bzzz.status = BzzzContract.Bzzz_.Status.NEW;

        bzzz.alarm = BzzzContract.Bzzz_.Alarm.REPEAT_YEAR;

        bzzz.colorId = prefsWrapper.getBdayColor();

        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.YEAR, defaultDate.getYear());
        calendar.set(Calendar.MONTH, defaultDate.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, defaultDate.getDayOfMonth());
        // A fractional hour preference becomes hour and minute. For example, 8.5 gives hour 8 and
        // minute round(0.5 * 60) = 30, and 7.25 gives 7:15.
        float morning = prefsWrapper.getMorningTimeHours();
        calendar.set(Calendar.HOUR_OF_DAY, (int) morning);
        calendar.set(Calendar.MINUTE, Math.round((morning - (int) morning) * 60));
        calendar.set(Calendar.SECOND, 0);

        // Cloned because the same calendar is moved a year ahead below, and dateBirth must keep
        // the original date.
        bzzz.dateBirth = (Calendar) calendar.clone();
        // The day is reset to 1 before the year changes so a lenient calendar cannot roll over.
        // For 29 February 2024 the calendar becomes 1 February 2025, whose maximum is 28, so
        // min(29, 28) gives 28 February 2025.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, defaultDate.getYear() + 1);
        //Handle case for 29th february.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(defaultDate.getDayOfMonth(),
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        bzzz.dateBzzz = (Calendar) calendar.clone();

        bzzz.inAdvanceInterval = prefsWrapper.getRemindBeforeInterval();

        return bzzz;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(this);
        // The theme must be set before super.onCreate, because the window is built with the theme
        // that is active at that point.
        setTheme(prefsWrapper.getAppTheme().getBdayDetailsTheme());
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        String bzzzStr = intent.getStringExtra(EXTRA_BZZZ);
        Bzzz bzzz = ParserUtils.newGson().fromJson(bzzzStr, Bzzz.class);

        setContentView(R.layout.activity_bday);

        //fill out fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Replace, not add: when the activity is recreated, the restored fragment is swapped for a
        // fresh one built from the intent.
        ft.replace(R.id.fragment_content, BDayDetailsFragment.newInstance(bzzz));
        ft.commit();

        BZApplication application = (BZApplication) getApplication();
        application.getTracker(BZApplication.TrackerName.GLOBAL_TRACKER);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GaiUtils.activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GaiUtils.activityStop(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bday, menu);
        return true;
    }

    public void onImportClick(View v) {
        GaiUtils.trackEvent(this, "Нажата кнопка импорт при создании дня рождения");

        // This screen is finished after the import screen is launched, so it is not left on the
        // back stack beneath it.
        PridaTorActivity.start(this);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home closes the screen, and the event is still passed to super, whose result is
            // returned.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
