package app.ui;

/**
 * The branch number that the main screen's switches give each MainTab, indexed by ordinal():
 * 1 Reminders, 2 Birthdays, 3 Calendar, 4 More.
 */
public final class NavigationSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[MainTab.values().length];
        mapping[MainTab.Reminders.ordinal()] = 1;
        mapping[MainTab.Birthdays.ordinal()] = 2;
        mapping[MainTab.Calendar.ordinal()] = 3;
        mapping[MainTab.More.ordinal()] = 4;
        $EnumSwitchMapping$0 = mapping;
    }
}
