/*
 * Maps each reminder list size to four layout resource IDs: plain and activated, each in a 12-hour
 * and a 24-hour form. A caller picks a constant, then the getter that matches the clock format and
 * activation state. getEntries returns the constants as Kotlin EnumEntries in declaration order.
 */
package app.widget3;

import com.cytatro.R;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ReminderSize {
    /**
     * The arguments are positional, in the order 12h, 24h, activated 12h, activated 24h. All of
     * them are ints, so swapping two still compiles and would pick the wrong layout.
     */
    SMALL(R.layout.list_reminder_12h_s,
            R.layout.list_reminder_24h_s,
            R.layout.list_reminder_activated_12h_s,
            R.layout.list_reminder_activated_24h_s),
    MEDIUM(R.layout.list_reminder_12h_m,
            R.layout.list_reminder_24h_m,
            R.layout.list_reminder_activated_12h_m,
            R.layout.list_reminder_activated_24h_m),
    LARGE(R.layout.list_reminder_12h_l,
            R.layout.list_reminder_24h_l,
            R.layout.list_reminder_activated_12h_l,
            R.layout.list_reminder_activated_24h_l);
    private final int reminderLayout12h;
    private final int reminderLayout24h;
    private final int activatedLayout12h;
    private final int activatedLayout24h;
    /**
     * Built from values() during class initialization, after the constants exist, so it lists
     * SMALL, MEDIUM and LARGE in that order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }

    ReminderSize(int reminderLayout12h, int reminderLayout24h, int activatedLayout12h,
                 int activatedLayout24h) {
        this.reminderLayout12h = reminderLayout12h;
        this.reminderLayout24h = reminderLayout24h;
        this.activatedLayout12h = activatedLayout12h;
        this.activatedLayout24h = activatedLayout24h;
    }

    public final int getReminderLayout12h() {
        return reminderLayout12h;
    }

    public final int getReminderLayout24h() {
        return reminderLayout24h;
    }

    public final int getActivatedLayout12h() {
        return activatedLayout12h;
    }

    public final int getActivatedLayout24h() {
        return activatedLayout24h;
    }
}
