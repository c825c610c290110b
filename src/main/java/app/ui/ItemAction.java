/*
 * Names three outcomes of an action on an item (DONE, SWIPE, NONE). ENTRIES is built once from
 * values(), so getEntries returns the same list on every call.
 */
package app.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ItemAction {
    DONE,
    SWIPE,
    NONE;

    private static final EnumEntries<ItemAction> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ItemAction> getEntries() {
        return ENTRIES;
    }
}
