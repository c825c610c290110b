/*
 * Robolectric tests that fix the reminder timing and listing rules by building Reminder objects by
 * hand at exact local times and comparing what the app's code computes against hand-worked
 * results. Helpers build the inputs: at makes a second-exact calendar, repeating sets only the
 * alarm kind and fire time, and next runs ReminderSupport's next-occurrence rule for a given now.
 * Tests that need the app's wired objects take them from the application's generated
 * ApplicationComponentImpl. The list and search tests read results back through describe or
 * searched, which turn adapter rows or filtered reminders into strings that one assertEquals can
 * compare.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.cytatro.BZApplication;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.core.data.db.ReminderDatabase;
import com.cytatro.core.utils.DaysOfWeekHolder;
import com.cytatro.service.AlarmService;
import com.cytatro.ux.MainActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.common.SettingsPrefsHolder;
import app.common.util.BzzzHelper;
import app.compat.DelegatingAdapter;
import app.decor.ListItemType;
import app.decor.ReminderAdapter;
import app.decor.SortOrder;
import app.di.ApplicationComponentImpl;
import app.reminder.codec.ReminderSupport;
import app.reminder.reschedule.UseCase;
import app.reminders.DateTimeFacade;
import app.reminders.TimeWrapper;
import app.settings2.SettingsPrefs;
import app.ui.DayListViewModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under the reminder jobs: next occurrence of a repeat, snooze times, the list's sections and order. */
@RunWith(RobolectricTestRunner.class)
public class ReminderRulesTest {

    /**
     * Builds a calendar in the default time zone, taking the month as 1–12 and converting it to
     * Calendar's 0-based month. clear() first zeroes seconds and milliseconds, so two calls with
     * the same arguments give equal getTime() values and dates compare exactly. For example,
     * at(2026, 4, 6, 9, 0) is 6 April 2026, 09:00:00.000.
     */
    private static Calendar at(int y, int m, int d, int h, int min) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, d, h, min);
        return c;
    }

    /**
     * Sets only the alarm kind and the first fire time, and every other Reminder field keeps its
     * default. The tests use it for "ONCE" reminders too.
     */
    private static Reminder repeating(String alarm, Calendar fire) {
        Reminder r = new Reminder();
        r.setAlarm(alarm);
        r.setDateFire(fire);
        return r;
    }

    /**
     * Wraps now in a TimeWrapper for ReminderSupport.nextAlarmTime and unwraps the resulting
     * calendar, so each assertion compares an expected calendar with a computed one.
     */
    private static Calendar next(Reminder r, Calendar now) {
        return ReminderSupport.nextAlarmTime(r, new TimeWrapper(now)).calendar;
    }

    @Test
    public void overdueRepeatsMoveToTheirNextOccurrenceAfterNowUnlessASnoozeIsStillAhead() {
        Calendar now = at(2026, 4, 6, 9, 0); // a Monday
        // This daily repeat was last due on Saturday 4 April at 08:00. With now at Monday 09:00,
        // Monday's 08:00 has already passed, so the next occurrence is Tuesday 7 April at 08:00.
        assertEquals(at(2026, 4, 7, 8, 0).getTime(), next(repeating("REPEAT_DAY", at(2026, 4, 4, 8, 0)), now).getTime());
        DaysOfWeekHolder days = new DaysOfWeekHolder();
        days.setMonday(true);
        days.setThursday(true);
        Reminder mondayAndThursday = repeating("REPEAT_DAY_OF_WEEK", at(2026, 4, 6, 8, 0));
        // The checked days are stored on the reminder as the Gson JSON string of the holder.
        mondayAndThursday.setAlarmDaysOfWeek(new Gson().toJson(days));
        // The reminder last fired on Monday 6 April at 08:00, an hour before now. The next checked
        // day after now is Thursday 9 April, and the 08:00 time of day is kept.
        assertEquals(at(2026, 4, 9, 8, 0).getTime(), next(mondayAndThursday, now).getTime());
        Reminder snoozed = repeating("REPEAT_DAY", at(2026, 4, 6, 8, 0));
        snoozed.setDateSnooze(at(2026, 4, 6, 9, 30));
        // The snooze at 09:30 is still after now (09:00), so it is returned instead of the next
        // daily slot, Tuesday at 08:00.
        assertEquals(at(2026, 4, 6, 9, 30).getTime(), next(snoozed, now).getTime());
    }

    @Test
    public void aWeekdayRepeatWeeksOverdueMovesToItsNextCheckedDayAfterNow() {
        Calendar now = at(2026, 4, 6, 9, 0); // a Monday
        DaysOfWeekHolder days = new DaysOfWeekHolder();
        days.setMonday(true);
        days.setThursday(true);
        Reminder mondayAndThursday = repeating("REPEAT_DAY_OF_WEEK", at(2026, 3, 16, 8, 0)); // three weeks back
        mondayAndThursday.setAlarmDaysOfWeek(new Gson().toJson(days));
        // Starting from Monday 16 March, every checked Monday and Thursday up to Monday 6 April
        // 08:00 lies before now. The result is therefore Thursday 9 April 08:00, not the first
        // slot after the old fire time.
        assertEquals(at(2026, 4, 9, 8, 0).getTime(), next(mondayAndThursday, now).getTime());
        // AlarmService's own next-fire rule must give the same answer for the same reminder and
        // now.
        assertEquals(at(2026, 4, 9, 8, 0).getTime(),
                AlarmService.Companion.computeNextFire(mondayAndThursday, new TimeWrapper(now)).calendar.getTime());
    }

    @Test
    public void monthlyOnThe31stAndYearlyOn29FebLandOnTheLastDayOfShortMonthsAfterNow() {
        Calendar now = at(2026, 4, 6, 9, 0);
        // 2026 is not a leap year, so a monthly repeat on the 31st, seen on 10 February, lands on
        // 28 February at the same time.
        assertEquals(at(2026, 2, 28, 10, 0).getTime(), next(repeating("REPEAT_MONTH", at(2026, 1, 31, 10, 0)), at(2026, 2, 10, 9, 0)).getTime());
        // With now at 6 April, both 28 February and 31 March have passed, and April has 30 days,
        // so the next occurrence is 30 April.
        assertEquals(at(2026, 4, 30, 10, 0).getTime(), next(repeating("REPEAT_MONTH", at(2026, 1, 31, 10, 0)), now).getTime());
        // A yearly repeat from 29 February 2024 falls on 28 February in 2026, which is before now,
        // so it moves on to 28 February 2027.
        assertEquals(at(2027, 2, 28, 10, 0).getTime(), next(repeating("REPEAT_YEAR", at(2024, 2, 29, 10, 0)), now).getTime());
        // The alarm pass's rule for a completed repeat (AlarmService) agrees.
        assertEquals(at(2026, 4, 30, 10, 0).getTime(),
                AlarmService.Companion.computeNextFire(repeating("REPEAT_MONTH", at(2026, 1, 31, 10, 0)), new TimeWrapper(now)).calendar.getTime());
    }

    @Test
    public void snoozeAddsMinutesToTheLaterOfFireTimeAndNowAndTomorrowMorningIsTheNextMorningTime() throws Exception {
        BZApplication app = (BZApplication) RuntimeEnvironment.getApplication();
        // The rescheduling use case comes from the application's generated component, so it runs
        // with the collaborators the app wires up.
        UseCase snooze = ApplicationComponentImpl.provideDefaultHandler((ApplicationComponentImpl) app.generatedComponent());
        Calendar ahead = Calendar.getInstance();
        ahead.add(Calendar.HOUR_OF_DAY, 2);
        Calendar passed = Calendar.getInstance();
        passed.add(Calendar.HOUR_OF_DAY, -2);
        // This is a clone, so the reminder does not hold the same Calendar object that the
        // expected value is read from at the first snooze assertion.
        Reminder future = repeating("ONCE", (Calendar) ahead.clone());
        Reminder overdue = repeating("ONCE", passed);
        List<Reminder> both = new ArrayList<>();
        both.add(future);
        both.add(overdue);
        // Wall-clock time taken before the call. Together with the time read after the call, it
        // bounds the overdue reminder's snooze.
        long before = System.currentTimeMillis();
        // reschedule is a suspending function, so it is called through runBlocking with the
        // coroutine's continuation as the last argument. Both reminders are snoozed by 10 × 60 000
        // = 600 000 ms (ten minutes), and the lambda answers 0 for each reminder.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> snooze.reschedule(both, 10 * 60_000L, (r, n) -> 0L, false, c));
        assertEquals(Reminder.STATUS_SNOOZED, future.getStatus());
        // The fire time lies two hours ahead, which is later than now, so the snooze is that fire
        // time plus 600 seconds. Both sides are cut to whole seconds before comparing.
        assertEquals(ahead.getTimeInMillis() / 1000 + 600, future.getDateSnooze().getTimeInMillis() / 1000);
        long overdueSnooze = overdue.getDateSnooze().getTimeInMillis();
        // The fire time passed two hours ago, so the ten minutes count from the time of the call.
        // The snooze must lie between before + 600 000 ms, with a one-second allowance below, and
        // the time after the call + 600 000 ms.
        assertTrue(overdueSnooze >= before + 600_000L - 1000 && overdueSnooze <= System.currentTimeMillis() + 600_000L);

        Context context = app;
        // commit() writes synchronously, so the morning time is in place before untilFirstLimit
        // reads it. The two results below show that "9.5" gives 09:30.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("morning_time_hours", "9.5").commit();
        // At 09:15 the 09:30 morning time is still ahead that day, so the wait is 15 minutes.
        assertEquals(15 * 60_000L, BzzzHelper.Calc.untilFirstLimit(context, new BzzzHelper.CalendarValue(at(2026, 4, 6, 9, 15), true)));
        // At 09:45 today's 09:30 has passed, so the wait runs to 09:30 the next day: 23 h 45 min.
        assertEquals((23 * 60 + 45) * 60_000L, BzzzHelper.Calc.untilFirstLimit(context, new BzzzHelper.CalendarValue(at(2026, 4, 6, 9, 45), true)));
    }

    @Test
    public void aLunchEveningOrMorningTimeLaterInTheCurrentHourIsDueThatDay() {
        SettingsPrefs settings = new SettingsPrefs(RuntimeEnvironment.getApplication());
        // The three values give 12:30, 18:30 and 09:30, as the results below bear out. commit()
        // makes them readable straight away.
        settings.prefs.edit().putString("lunch_time_hours", "12.5").putString("evening_time_hours", "18.5").putString("morning_time_hours", "9.5").commit();
        // At 12:10, lunch at 12:30 is still ahead, 20 minutes away. At 12:40 it has passed, so the
        // next lunch is 12:30 the next day, 23 h 50 min away.
        assertEquals(20 * 60_000L, new DelegatingAdapter(settings).computeDelayMillis(new TimeWrapper(at(2026, 4, 6, 12, 10))));
        assertEquals((23 * 60 + 50) * 60_000L, new DelegatingAdapter(settings).computeDelayMillis(new TimeWrapper(at(2026, 4, 6, 12, 40))));
        // SettingsPrefsHolder gives the evening time, 18:30, as 20 minutes away from 18:10 on the
        // same day.
        assertEquals(20 * 60_000L, new SettingsPrefsHolder(settings).toMillis(new TimeWrapper(at(2026, 4, 6, 18, 10))));
        // PrefsHelper gives the morning time, 09:30, as 20 minutes away from 09:10 on the same
        // day.
        assertEquals(20 * 60_000L, new PrefsHelper(settings).toMillis(new TimeWrapper(at(2026, 4, 6, 9, 10))));
    }

    @Test
    public void listPutsOneSectionBeforeEachDayAndOrdersByTheChosenSort() {
        BZApplication app = (BZApplication) RuntimeEnvironment.getApplication();
        // The adapter takes a live activity, so MainActivity is built and driven through setup().
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DateTimeFacade dates = (DateTimeFacade) ((ApplicationComponentImpl) app.generatedComponent()).dateTimeFacadeProvider.get();
        ReminderAdapter adapter = new ReminderAdapter(main, dates);
        Reminder todayLate = repeating("ONCE", at(2026, 4, 6, 18, 0));
        Reminder tomorrow = repeating("ONCE", at(2026, 4, 7, 7, 0));
        Reminder todayEarly = repeating("ONCE", at(2026, 4, 6, 8, 0));
        List<Reminder> list = new ArrayList<>();
        list.add(todayLate);
        list.add(tomorrow);
        list.add(todayEarly);

        // The input order is late, tomorrow, early. Ascending date order gives 6 April a section
        // with 08:00 before 18:00, then 7 April its own section, and a final row that describe
        // writes as LAST ends the list.
        adapter.submitReminders(list, SortOrder.DATE);
        assertEquals("[SECTION, " + todayEarly.getDateFire().getTime() + ", " + todayLate.getDateFire().getTime()
                + ", SECTION, " + tomorrow.getDateFire().getTime() + ", LAST]", describe(adapter.reminders));

        // This sort puts the later day first (7 April before 6 April) but keeps times within a day
        // ascending, so 08:00 still comes before 18:00.
        adapter.submitReminders(new ArrayList<>(list), SortOrder.DATE_DESC_HHMM);
        assertEquals("[SECTION, " + tomorrow.getDateFire().getTime() + ", SECTION, " + todayEarly.getDateFire().getTime()
                + ", " + todayLate.getDateFire().getTime() + ", LAST]", describe(adapter.reminders));
    }

    @Test
    public void completedListSearchKeepsDescriptionsHoldingTheTextInAnyCase() throws Exception {
        BZApplication app = (BZApplication) RuntimeEnvironment.getApplication();
        ApplicationComponentImpl component = (ApplicationComponentImpl) app.generatedComponent();
        for (String text : new String[] {"Buy MILK", "Call Ann", null}) {
            // Each of the three reminders is marked completed, one of them with a null
            // description. The searches below must leave that one out for "milk" and keep it for
            // an empty text.
            Reminder done = repeating("ONCE", Calendar.getInstance());
            done.setDescription(text);
            done.setStatus(Reminder.STATUS_COMPLETED);
            ReminderDatabase db = (ReminderDatabase) component.reminderDatabaseProvider.get();
            AlarmJobTest.offMain(() -> db.reminderDao().insert(done));
        }
        // The model is built over the same component's reminder store and scheduler, so it sees
        // the rows just inserted. Its last argument is null.
        DayListViewModel model = new DayListViewModel(app, (DateTimeFacade) component.dateTimeFacadeProvider.get(),
                component.createReminderStore(), ApplicationComponentImpl.provideScheduler(component), null);
        // "milk" matches "Buy MILK" regardless of case and leaves out "Call Ann" and the null
        // description.
        assertEquals("[Buy MILK]", searched(model, "milk"));
        // An empty search keeps all three rows, the null description included. Their joined string
        // splits into three parts at its two commas.
        assertEquals(3, searched(model, "").split(",").length);
    }

    private static String searched(DayListViewModel model, String text) throws Exception {
        // Clearing the value first lets the wait below tell this search's result apart from one
        // left by an earlier call.
        model.filtered.setValue(null);
        DayListViewModel.applyFilter(model, text);
        // The filtered result is awaited by polling until it is non-null.
        AlarmJobTest.until(() -> model.filtered.getValue() != null);
        List<String> texts = new ArrayList<>();
        // Descriptions are collected in filtered order, and a null description appears as "null"
        // in the returned string.
        for (Reminder r : model.filtered.getValue().content) texts.add(r.getDescription());
        return texts.toString();
    }

    /**
     * Every row is a Reminder whose view-holder type id gives its kind. Reminder rows are written
     * as their fire Date's toString, section rows as SECTION, and any other type as LAST, so one
     * string shows both grouping and order.
     */
    private static String describe(List<?> rows) {
        List<String> out = new ArrayList<>();
        for (Object row : rows) {
            Reminder r = (Reminder) row;
            int type = r.getViewHolderTypeId();
            if (type == ListItemType.REMINDER.getTypeId()) out.add(String.valueOf(r.getDateFire().getTime()));
            else if (type == ListItemType.SECTION.getTypeId()) out.add("SECTION");
            else out.add("LAST");
        }
        return out.toString();
    }
}
