/*
 * Static lookup from layout tag strings to generated layout resource ids, filled once when the
 * class loads and never changed by this class. Each key names the resource folder, then the layout
 * file name with a "_0" suffix.
 */
package app.di;

import com.cytatro.R;

import java.util.HashMap;

public abstract class LayoutIdMap {
  /**
   * Sized for the 25 entries put in the static block below.
   */
  public static final HashMap map = new HashMap(25);

  static {
    map.put("layout/activity_alarm_not_working_0", R.layout.activity_alarm_not_working);
    map.put("layout/activity_backup_0", R.layout.activity_backup);
    map.put("layout/activity_bday_0", R.layout.activity_bday);
    map.put("layout/activity_bday_import_0", R.layout.activity_bday_import);
    map.put("layout/activity_bz_details_0", R.layout.activity_bz_details);
    // The Hebrew right-to-left folder variant (iw-ldrtl qualifiers) maps to the same resource id
    // as the default folder, so a tag from either folder resolves to R.layout.activity_bz_details.
    // It is the only key whose folder is not plain "layout".
    map.put("layout-iw-ldrtl/activity_bz_details_0", R.layout.activity_bz_details);
    map.put("layout/activity_calendar_day_0", R.layout.activity_calendar_day);
    map.put("layout/activity_completed_0", R.layout.activity_completed);
    map.put("layout/activity_contact_us_0", R.layout.activity_contact_us);
    map.put("layout/activity_help_us_translate_0", R.layout.activity_help_us_translate);
    map.put("layout/activity_main_0", R.layout.activity_main);
    map.put("layout/activity_main_activated_0", R.layout.activity_main_activated);
    map.put("layout/activity_main_import_0", R.layout.activity_main_import);
    map.put("layout/activity_send_reminder_preview_0", R.layout.activity_send_reminder_preview);
    map.put("layout/activity_settings_lang_0", R.layout.activity_settings_lang);
    map.put("layout/activity_sub_discount_0", R.layout.activity_sub_discount);
    map.put("layout/activity_subs_notice_0", R.layout.activity_subs_notice);
    map.put("layout/activity_subscription_0", R.layout.activity_subscription);
    map.put("layout/activity_sync_auth_0", R.layout.activity_sync_auth);
    map.put("layout/activity_sync_preview_0", R.layout.activity_sync_preview);
    map.put("layout/activity_widget_configure_0", R.layout.activity_widget_configure);
    map.put("layout/dialog_add_options_0", R.layout.dialog_add_options);
    map.put("layout/fragment_bzlist_0", R.layout.fragment_bzlist);
    map.put("layout/fragment_calendar_0", R.layout.fragment_calendar);
    map.put("layout/fragment_more_0", R.layout.fragment_more);
  }
}
