/*
 * Lists the kinds of rows in the reminder list. Each pairs the view-type id that ReminderAdapter
 * returns from c() and matches in g() with the layout it inflates there.
 */
package app.decor;

import com.cytatro.R;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ListItemType {
    SECTION(1, R.layout.list_reminder_section),
    /**
     * REMINDER has no fixed layout (-1), because ReminderAdapter.g picks a 12h or 24h layout from
     * settings.
     */
    REMINDER(2, -1),
    LAST(3, R.layout.list_reminder_section_last);

    private final int layoutId;
    private final int typeId;
    public static final ListItemTypeCompanion Companion = new ListItemTypeCompanion();
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }

    ListItemType(int typeId, int layoutId) {
        this.typeId = typeId;
        this.layoutId = layoutId;
    }

    public final int getLayoutId() {
        return this.layoutId;
    }

    public final int getTypeId() {
        return this.typeId;
    }
}
