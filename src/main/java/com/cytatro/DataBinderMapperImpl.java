/*
 * Tells the data binding runtime which binding class to build for an inflated view. The static
 * layoutIds table turns a layout resource id into a small index. getDataBinder switches on that
 * index, checks the view's tag string and constructs the matching binding, throwing when the tag
 * is missing or unexpected. getLayoutId goes the other way, from a tag string to a layout id
 * through LayoutIdMap. collectDependencies gives the runtime one more mapper from the base
 * adapters library. The table is filled in a static initializer, so it is complete before any
 * method here can run.
 */
package com.cytatro;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIdMap;

import app.ui.binding.AlarmNotWorkingBinding;
import app.ui.binding.BackupBinding;
import app.ui.binding.BannerListBinding;
import app.ui.binding.CalendarWeekBinding;
import app.ui.binding.DiscountBinding;
import app.ui.binding.EditFormBinding;
import app.ui.binding.EditFormBinding2;
import app.ui.binding.LottieButtonBinding;
import app.ui.binding.ListHintBinding;
import app.ui.binding.MainBinding;
import app.ui.binding.MuteBannerBinding;
import app.ui.binding.NumberPickerPanelBinding;
import app.ui.binding.RadioSeekBarBinding;
import app.ui.binding.ReminderBinding;
import app.ui.binding.SearchListBinding;
import app.ui.binding.SendReminderBindingImpl;
import app.ui.binding.SettingsFormBinding;
import app.ui.binding.SettingsLangBinding;
import app.ui.binding.SubDiscountBinding;
import app.ui.binding.SwipeEditBinding;
import app.ui.binding.SwipeListBinding;
import app.ui.binding.SyncSettingsBinding;
import app.ui.binding.ThreeTextBinding;
import app.ui.binding.ToolbarButtonsBinding;
import app.ui.binding.ToolbarRecyclerBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding lookup for this module's 24 layouts; layouts not in the table fall through every method
 * here to a null or 0 result.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps each layout resource to the index used by getDataBinder
  public static final SparseIntArray layoutIds = new SparseIntArray(24);

  static {
    // Each value must equal a case label in getDataBinder: adding a layout needs both a put here
    // and a matching case, or the index matches no case and the method returns null. Putting the
    // same key twice keeps only the last index. The initial capacity of 24 equals the number of
    // entries.
    layoutIds.put(R.layout.activity_alarm_not_working, 1);
    layoutIds.put(R.layout.activity_backup, 2);
    layoutIds.put(R.layout.activity_bday, 3);
    layoutIds.put(R.layout.activity_bday_import, 4);
    layoutIds.put(R.layout.activity_bz_details, 5);
    layoutIds.put(R.layout.activity_calendar_day, 6);
    layoutIds.put(R.layout.activity_completed, 7);
    layoutIds.put(R.layout.activity_contact_us, 8);
    layoutIds.put(R.layout.activity_help_us_translate, 9);
    layoutIds.put(R.layout.activity_main, 10);
    layoutIds.put(R.layout.activity_main_activated, 11);
    layoutIds.put(R.layout.activity_main_import, 12);
    layoutIds.put(R.layout.activity_send_reminder_preview, 13);
    layoutIds.put(R.layout.activity_settings_lang, 14);
    layoutIds.put(R.layout.activity_sub_discount, 15);
    layoutIds.put(R.layout.activity_subs_notice, 16);
    layoutIds.put(R.layout.activity_subscription, 17);
    layoutIds.put(R.layout.activity_sync_auth, 18);
    layoutIds.put(R.layout.activity_sync_preview, 19);
    layoutIds.put(R.layout.activity_widget_configure, 20);
    layoutIds.put(R.layout.dialog_add_options, 21);
    layoutIds.put(R.layout.fragment_bzlist, 22);
    layoutIds.put(R.layout.fragment_calendar, 23);
    layoutIds.put(R.layout.fragment_more, 24);
  }

  /**
   * Returns a new one-element list on each call, holding a fresh instance of the androidx base
   * adapters mapper.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Example: for R.layout.activity_backup the table gives 2, case 2 compares the tag with
   * "layout/activity_backup_0", and on a match a BackupBinding is built around the view. The
   * component argument is not used by any case.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, and every stored index is 1 or
    // more, so the test below separates known layouts from unknown ones.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The null-tag check runs before the switch, so a known layout inflated without a tag fails
      // here with a RuntimeException rather than with the IllegalArgumentException of a case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag strings written in it; any other non-null tag, such
      // as one for a different layout, reaches that case's throw, whose message carries the tag
      // that was received.
      switch(localizedLayoutId) {
        case 1: {
          if ("layout/activity_alarm_not_working_0".equals(tag)) {
            return new AlarmNotWorkingBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_alarm_not_working is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/activity_backup_0".equals(tag)) {
            return new BackupBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_backup is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/activity_bday_0".equals(tag)) {
            return new SettingsFormBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_bday is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/activity_bday_import_0".equals(tag)) {
            return new ListHintBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_bday_import is invalid. Received: " + tag);
        }
        // The only layout with two accepted tags: the tag of the plain layout folder gives a
        // NumberPickerPanelBinding, and the tag of the layout-iw-ldrtl resource variant gives a
        // ReminderBinding instead.
        case 5: {
          if ("layout/activity_bz_details_0".equals(tag)) {
            return new NumberPickerPanelBinding(view);
          }
          if ("layout-iw-ldrtl/activity_bz_details_0".equals(tag)) {
            return new ReminderBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_bz_details is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/activity_calendar_day_0".equals(tag)) {
            return new BannerListBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_calendar_day is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/activity_completed_0".equals(tag)) {
            return new SearchListBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_completed is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/activity_contact_us_0".equals(tag)) {
            return new EditFormBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_us is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/activity_help_us_translate_0".equals(tag)) {
            return new EditFormBinding2(view);
          }
          throw new IllegalArgumentException("The tag for activity_help_us_translate is invalid. Received: " + tag);
        }
        case 10: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case 11: {
          if ("layout/activity_main_activated_0".equals(tag)) {
            return new MuteBannerBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_main_activated is invalid. Received: " + tag);
        }
        case 12: {
          if ("layout/activity_main_import_0".equals(tag)) {
            return new ToolbarRecyclerBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_main_import is invalid. Received: " + tag);
        }
        case 13: {
          if ("layout/activity_send_reminder_preview_0".equals(tag)) {
            return new SendReminderBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_send_reminder_preview is invalid. Received: " + tag);
        }
        case 14: {
          if ("layout/activity_settings_lang_0".equals(tag)) {
            return new SettingsLangBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_settings_lang is invalid. Received: " + tag);
        }
        case 15: {
          if ("layout/activity_sub_discount_0".equals(tag)) {
            return new SubDiscountBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_sub_discount is invalid. Received: " + tag);
        }
        case 16: {
          if ("layout/activity_subs_notice_0".equals(tag)) {
            return new ToolbarButtonsBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_subs_notice is invalid. Received: " + tag);
        }
        case 17: {
          if ("layout/activity_subscription_0".equals(tag)) {
            return new DiscountBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_subscription is invalid. Received: " + tag);
        }
        case 18: {
          if ("layout/activity_sync_auth_0".equals(tag)) {
            return new SwipeEditBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_sync_auth is invalid. Received: " + tag);
        }
        case 19: {
          if ("layout/activity_sync_preview_0".equals(tag)) {
            return new LottieButtonBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_sync_preview is invalid. Received: " + tag);
        }
        case 20: {
          if ("layout/activity_widget_configure_0".equals(tag)) {
            return new RadioSeekBarBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_widget_configure is invalid. Received: " + tag);
        }
        case 21: {
          if ("layout/dialog_add_options_0".equals(tag)) {
            return new ThreeTextBinding(view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_options is invalid. Received: " + tag);
        }
        case 22: {
          if ("layout/fragment_bzlist_0".equals(tag)) {
            return new SwipeListBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_bzlist is invalid. Received: " + tag);
        }
        case 23: {
          if ("layout/fragment_calendar_0".equals(tag)) {
            return new CalendarWeekBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar is invalid. Received: " + tag);
        }
        case 24: {
          if ("layout/fragment_more_0".equals(tag)) {
            return new SyncSettingsBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the index is 0, that is when layoutIds does not hold layoutId; a tag is
    // not read in that case.
    return null;
  }

  /**
   * Multi-view lookup: it reads only the first view's tag, and for a known layout without a tag it
   * throws as the single-view method does.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null before the table is consulted, so no index is read.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a tag string to a layout id, with 0 standing for no match; a null tag returns 0 without
   * touching the map.
   */
  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map entry is cast to Integer; a missing key yields null, which becomes 0 so callers
    // never receive a null to unbox.
    Integer tmpVal = (Integer) LayoutIdMap.map.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
