/*
 * Sort choices for ReminderAdapter.submitReminders: ordinals 0, 1 and 2 select ReminderTimeHelper
 * insert, update and delete.
 */
package app.decor;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum SortOrder {
    DATE,
    HHMM,
    DATE_DESC_HHMM;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
