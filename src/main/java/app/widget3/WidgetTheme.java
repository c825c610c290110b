/*
 * Pairs each widget theme, dark or light, with the resource IDs its widgets need: layouts for
 * several widget kinds and their items, a birthday icon and a text color. Each constant passes ten
 * IDs to the constructor in a fixed order, and each ID has its own getter. getEntries returns the
 * constants as Kotlin EnumEntries, built once from values().
 */
package app.widget3;

import com.cytatro.R;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum WidgetTheme {
    /**
     * All ten arguments are ints, so a misordered pair still compiles. Their order must match the
     * constructor parameters exactly.
     */
    DARK(R.layout.appwidget_line_dark,
            R.layout.appwidget_bday_countdown_blank_layout_dark,
            R.layout.appwidget_bday_countdown_layout_dark,
            R.layout.appwidget_list_dark,
            R.layout.list_bz_widget_dark,
            R.layout.appwidget_calendar_dark,
            R.layout.custom_calendar_item_dark,
            R.drawable.ic_cake_white_24px,
            R.color.text_primary_dark,
            R.layout.custom_calendar_dot_dark),
    LIGHT(R.layout.appwidget_line_light,
            R.layout.appwidget_bday_countdown_blank_layout_light,
            R.layout.appwidget_bday_countdown_layout_light,
            R.layout.appwidget_list_light,
            R.layout.list_bz_widget_light,
            R.layout.appwidget_calendar_light,
            R.layout.custom_calendar_item_light,
            R.drawable.ic_cake_black_24px,
            R.color.text_primary_light,
            R.layout.custom_calendar_dot_light);

    /**
     * Declared above the entries field, yet that field is set during class initialization, before
     * any outside call can reach this method.
     */
    public static EnumEntries getEntries() {
        return entries;
    }

    private final int lineWidgetLayout;
    private final int bdayCountdownBlankWidgetLayout;
    private final int bdayCountdownWidgetLayout;
    private final int listWidgetLayout;
    private final int listWidgetItemLayout;
    private final int calendarWidgetLayout;
    private final int calendarWidgetItemLayout;
    /**
     * An R.drawable ID, while most of the other fields hold R.layout IDs.
     */
    private final int birthdayIcon;
    /**
     * Holds an R.color resource ID, not an ARGB color value.
     */
    private final int textColor;
    private final int dotLayout;
    /**
     * Set after DARK and LIGHT are created, because enum constants are initialized before the
     * other static fields.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    WidgetTheme(int lineWidgetLayout, int bdayCountdownBlankWidgetLayout, int bdayCountdownWidgetLayout,
                int listWidgetLayout, int listWidgetItemLayout, int calendarWidgetLayout,
                int calendarWidgetItemLayout, int birthdayIcon, int textColor, int dotLayout) {
        this.lineWidgetLayout = lineWidgetLayout;
        this.bdayCountdownBlankWidgetLayout = bdayCountdownBlankWidgetLayout;
        this.bdayCountdownWidgetLayout = bdayCountdownWidgetLayout;
        this.listWidgetLayout = listWidgetLayout;
        this.listWidgetItemLayout = listWidgetItemLayout;
        this.calendarWidgetLayout = calendarWidgetLayout;
        this.calendarWidgetItemLayout = calendarWidgetItemLayout;
        this.birthdayIcon = birthdayIcon;
        this.textColor = textColor;
        this.dotLayout = dotLayout;
    }

    public final int getLineWidgetLayout() {
        return lineWidgetLayout;
    }

    public final int getBdayCountdownBlankWidgetLayout() {
        return bdayCountdownBlankWidgetLayout;
    }

    public final int getBdayCountdownWidgetLayout() {
        return bdayCountdownWidgetLayout;
    }

    public final int getListWidgetLayout() {
        return listWidgetLayout;
    }

    public final int getListWidgetItemLayout() {
        return listWidgetItemLayout;
    }

    public final int getTextColor() {
        return textColor;
    }

    public final int getCalendarWidgetLayout() {
        return calendarWidgetLayout;
    }

    public final int getCalendarWidgetItemLayout() {
        return calendarWidgetItemLayout;
    }

    public final int getBirthdayIcon() {
        return birthdayIcon;
    }

    public final int getDotLayout() {
        return dotLayout;
    }
}
