/*
 * Main tabs, each pairing a numeric tab id with a title string resource.
 */
package app.ui;

import com.cytatro.R;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MainTab {
    Reminders(0, R.string.app_name),
    /**
     * Tab ids don't follow declaration order: Birthdays is 2 and Calendar 1, so match on getTabId,
     * not ordinal.
     */
    Birthdays(2, R.string.nav_bdays),
    Calendar(1, R.string.calendar),
    More(3, R.string.more);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final int tabId;
    private final int title;

    MainTab(int tabId, int title) {
        this.tabId = tabId;
        this.title = title;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final int getTabId() {
        return this.tabId;
    }

    public final int getTitle() {
        return this.title;
    }
}
