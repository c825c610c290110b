/*
 * Exercises the widgets under Robolectric. Reminders are written to the app's own Room database
 * off the main thread, and widgets are bound through the shadow AppWidgetManager and sent an
 * update broadcast. Their rendered texts are then polled until the expected one appears. The
 * calendar test skips the broadcast and drives the adapter service's view factory directly,
 * applying each day cell. The configure, mic and add tests follow the started-activity intents
 * from a widget click to the screen it opens, and the mic test feeds a speech result into the
 * reminder form and reads the saved description back.
 */
package com.cytatro.ux.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.bumptech.glide.manager.a_2;
import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.core.data.db.ReminderDatabase;
import com.cytatro.ux.BZDetailsActivity;
import com.cytatro.ux.TabsTest;

import app.di.ApplicationComponentImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.reminders.TimeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * The line, calendar and birthday countdown widgets show stored reminders; the configure screen saves a placed
 * widget's choice; the mic widget's spoken text becomes a reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreWidgetsTest {

    /**
     * Cast to BZApplication to reach its generated DI component in db(); the shadow of its
     * AppWidgetManager is shared by every helper below.
     */
    private final BZApplication app = (BZApplication) RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /**
     * Casts down to the generated component to read its reminderDatabaseProvider field directly;
     * each call asks the provider again.
     */
    private ReminderDatabase db() {
        return (ReminderDatabase) ((ApplicationComponentImpl) app.generatedComponent()).reminderDatabaseProvider.get();
    }

    /** Stores the reminder in the database of the app's DI graph (off the main thread, as Room asks). */
    private void store(Reminder reminder) throws InterruptedException {
        // join holds the test until the insert has finished, so the widget update that follows can
        // find the row.
        Thread writer = new Thread(() -> db().reminderDao().insert(reminder));
        writer.start();
        writer.join();
    }

    /** Places a widget of the provider and sends it the update broadcast, as the home screen does. */
    private int place(int id, Class<?> provider) {
        // The provider is installed and the id bound before the broadcast, so the update it
        // triggers has a widget of that id to draw into.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, provider);
        widgets.addInstalledProvider(info);
        widgets.bindAppWidgetId(id, info.provider);
        // setClass makes the broadcast explicit, so only this provider gets the update, for the
        // single id in EXTRA_APPWIDGET_IDS.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        return id;
    }

    /** The texts that the placed widget shows, once {@code wanted} is among them (for up to 5 s). */
    private List<String> shown(int id, String wanted) throws InterruptedException {
        List<String> out = new ArrayList<>();
        // At most 50 rounds of idling the main looper and sleeping 100 ms, about 5 s in all. The
        // loop stops early once wanted is among the texts.
        for (int i = 0; i < 50 && !out.contains(wanted); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            // A null view leaves out as it was instead of clearing it, so the last texts read are
            // still returned.
            out = widgets.getViewFor(id) == null ? out : TabsTest.collect(widgets.getViewFor(id), new ArrayList<>());
        }
        return out;
    }

    @Test
    public void lineWidgetShowsTheNextStoredReminder() throws InterruptedException {
        store(a_2.t(app, "Buy milk", null));
        int id = place(1, LineWidget.class);
        List<String> texts = shown(id, "Buy milk");
        assertTrue(texts.toString(), texts.contains("Buy milk"));
        // Besides the description, the widget is expected to show the text "1".
        assertTrue(texts.toString(), texts.contains("1"));
    }

    /**
     * Fails the test after 30 s instead of letting it hang.
     */
    @Test(timeout = 30_000)
    public void calendarWidgetMarksTheDayOfAStoredReminder() throws InterruptedException {
        Reminder dentist = a_2.t(app, "Dentist", null);
        store(dentist);
        int id = 2;
        // Only the id is bound and no update is broadcast, because the days are read from the
        // adapter factory rather than from a drawn widget.
        widgets.bindAppWidgetId(id, new ComponentName(app, CalendarWidget.class));
        Intent intent = new Intent(app, CalendarWidgetAdapterService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        RemoteViewsService.RemoteViewsFactory days =
                Robolectric.buildService(CalendarWidgetAdapterService.class, intent).create().get().onGetViewFactory(intent);
        days.onCreate(); // on the main thread, as RemoteViewsService.onBind calls it

        String today = String.valueOf(dentist.getDateFire().get(Calendar.DAY_OF_MONTH)); // its day (tomorrow late in the evening)
        int marked = 0;
        for (int i = 0; i < days.getCount(); i++) {
            // Each cell's RemoteViews is applied into a throwaway FrameLayout to get real views; a
            // cell counts as marked when its linear1 group has any child.
            View cell = days.getViewAt(i).apply(app, new FrameLayout(app));
            ViewGroup dots = cell.findViewById(R.id.linear1);
            if (dots.getChildCount() > 0) {
                marked++;
                assertEquals(today, String.valueOf(((TextView) cell.findViewById(R.id.date)).getText()));
            }
        }
        // Exactly one marked cell means the reminder's day is marked and no other day is.
        assertEquals(1, marked);
    }

    @Test
    public void countdownWidgetShowsDaysLeftToAStoredBirthday() throws InterruptedException {
        TimeWrapper day = new TimeWrapper();
        // The birthday is 5 days ahead of now, so the widget is awaited until it shows "5 days
        // left" beside the description Ann.
        day.calendar.add(Calendar.DATE, 5);
        Reminder birthday = a_2.r(app, day);
        birthday.setDescription("Ann");
        store(birthday);
        int id = place(3, BDayCountdownWidget.class);
        List<String> texts = shown(id, "5 days left");
        assertTrue(texts.toString(), texts.contains("Ann"));
        assertTrue(texts.toString(), texts.contains("5 days left"));
    }

    @Test
    public void configureScreenSavesTheChosenThemeForThePlacedWidget() {
        // The widget is placed first, so the configure screen receives an id that is already
        // bound.
        int id = place(4, LineWidget.class);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, WidgetConfigureActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        WidgetConfigureActivity screen = Robolectric.buildActivity(WidgetConfigureActivity.class, configure).setup().get();
        ((RadioButton) screen.findViewById(R.id.radioBtn2)).setChecked(true);
        // With radioBtn2 checked and done pressed, the screen is expected to store LIGHT under
        // app_widget_4_theme in PREFS. It should also return RESULT_OK carrying the same id 4 and
        // be finishing.
        shadowOf(screen).clickMenuItem(R.id.menu_widgetconf_done);

        assertEquals("LIGHT", app.getSharedPreferences("PREFS", Context.MODE_PRIVATE).getString("app_widget_" + id + "_theme", null));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void micWidgetTurnsTheSpokenTextIntoAReminder() throws InterruptedException {
        // createWidget returns an id whose view getViewFor gives back at once, so image1 can be
        // clicked without an update broadcast.
        int id = widgets.createWidget(AddMicWidget.class, R.layout.appwidget_add_mic);
        widgets.getViewFor(id).findViewById(R.id.image1).performClick();
        // The widget's click is recorded as an activity start on the application, so the intent is
        // read from the application's shadow.
        Intent mic = shadowOf(app).getNextStartedActivity();
        assertEquals(MicActivity.class.getName(), mic.getComponent().getClassName());
        MicActivity micScreen = Robolectric.buildActivity(MicActivity.class, mic).setup().get();

        // MicActivity is expected to start the reminder form; the form is built from that recorded
        // intent and idled so its own starts are recorded.
        BZDetailsActivity form = Robolectric.buildActivity(BZDetailsActivity.class, shadowOf(micScreen).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // The started activities are one list for the whole app: the form's own start comes first.
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        // If no RECOGNIZE_SPEECH request is found, started ends as null and the next line throws.
        while (started != null && !RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(started.intent.getAction())) {
            started = shadowOf(form).getNextStartedActivityForResult();
        }
        Intent speech = started.intent;
        ArrayList<String> heard = new ArrayList<>(List.of("call mom"));
        // receiveResult hands the form the result as onActivityResult would, with "call mom" as
        // the only phrase heard.
        shadowOf(form).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        form.bindings.firstImage.performClick();
        List<String> saved = new ArrayList<>();
        // Up to 30 rounds of 100 ms; each round reads all stored descriptions on a new thread that
        // is joined before the emptiness check.
        for (int i = 0; i < 30 && saved.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            Thread reader = new Thread(() -> db().reminderDao().findAll().forEach(r -> saved.add(r.getDescription())));
            reader.start();
            reader.join();
        }
        // The spoken "call mom" is expected back with its first letter upper-cased.
        assertEquals(List.of("Call mom"), saved);
    }

    @Test
    public void addWidgetOpensTheFormAndTheBirthdayShortcutTheBirthdayForm() throws InterruptedException {
        int id = widgets.createWidget(AddWidget.class, R.layout.appwidget_add);
        // Unlike the mic widget, the plain add widget's image1 opens BZDetailsActivity directly.
        widgets.getViewFor(id).findViewById(R.id.image1).performClick();
        assertEquals(BZDetailsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // BDayActivity starts BDayDetailsActivity and finishes during setup, so it is already
        // finishing when returned.
        BDayActivity shortcut = Robolectric.buildActivity(BDayActivity.class).setup().get();
        assertTrue(shortcut.isFinishing());
        assertEquals(com.cytatro.ux.BDayDetailsActivity.class.getName(), shadowOf(shortcut).getNextStartedActivity().getComponent().getClassName());
    }
}
