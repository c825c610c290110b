/*
 * Each array is indexed by an enum's ordinal and holds a case number from 1 upward.
 * ReminderAdapter.g reads LIST_ITEM_TYPE_SWITCH_MAP to pick which holder to build.
 */
package app.decor;

// Case numbers used when switching over SortOrder and ListItemType.
public abstract class ReminderSwitchMaps {
    public static final int[] SORT_ORDER_SWITCH_MAP;
    public static final int[] LIST_ITEM_TYPE_SWITCH_MAP;

    static {
        int[] sortOrderCases = new int[SortOrder.values().length];
        // If a constant is absent at run time, the NoSuchFieldError is swallowed and that slot
        // stays 0, which matches no case.
        try {
            sortOrderCases[SortOrder.DATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sortOrderCases[SortOrder.HHMM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sortOrderCases[SortOrder.DATE_DESC_HHMM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        SORT_ORDER_SWITCH_MAP = sortOrderCases;
        int[] listItemTypeCases = new int[ListItemType.values().length];
        try {
            // For example, REMINDER has ordinal 1, so index 1 holds case 1 and g builds a reminder
            // holder.
            listItemTypeCases[ListItemType.REMINDER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            listItemTypeCases[ListItemType.SECTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            listItemTypeCases[ListItemType.LAST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        LIST_ITEM_TYPE_SWITCH_MAP = listItemTypeCases;
    }
}
