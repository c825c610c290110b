/*
 * Lets the user set a home-screen widget's opacity, theme and content time filter, then saves them
 * under that widget's ID and refreshes the widget types. newInstance packs the widget ID and a
 * show-content-options flag into the arguments, and onCreate reads them back, defaulting to an
 * invalid widget ID. timeFilter is shared state. Values below the number of preset options index
 * the string array, while larger values are a custom period picked through a dialog that calls
 * back onPeriodSet. syncTime renders either form on the filter button, and the done menu item
 * writes every setting, returns RESULT_OK with the widget ID and finishes the activity.
 */
package com.cytatro.ux.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cytatro.R;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.utils.dialogs.CustomPeriodDialogFragment;
import com.cytatro.utils.dialogs.DialogUtils;
import com.cytatro.ux.base.BaseFragment;

public class WidgetConfigureFragment extends BaseFragment implements CustomPeriodDialogFragment.Callback {

  @SuppressWarnings("unused")
  private static final String TAG = WidgetConfigureFragment.class.getSimpleName();

  private static final String EXTRA_APP_WIDGET_ID = "extra_app_widget_id";
  private static final String EXTRA_SHOW_CONTENT_OPTIONS = "extra_show_content_options";

  private String[] filterOptions;
  private RadioGroup radioGroup;
  private Button filter;
  private FrameLayout filterLayout;
  private PopupMenu popupMenu;
  private SeekBar seekBar;
  private TextView contentOptionsTextView;
  private Prefs.PrefsWrapper prefsWrapper;
  private int appWidgetId;
  private boolean showContentOptions;
  /**
   * Starts at 0, the first preset; holds either a preset index or a custom period.
   */
  private long timeFilter = 0L;

  public static Fragment newInstance(final int appWidgetId, final boolean showContentOptions) {
    final Fragment fragment = new WidgetConfigureFragment();
    final Bundle args = new Bundle();
    args.putInt(EXTRA_APP_WIDGET_ID, appWidgetId);
    args.putBoolean(EXTRA_SHOW_CONTENT_OPTIONS, showContentOptions);
    fragment.setArguments(args);
    return fragment;
  }

  // required empty public constructor
  public WidgetConfigureFragment() { }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    appWidgetId = getArguments().getInt(EXTRA_APP_WIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    showContentOptions = getArguments().getBoolean(EXTRA_SHOW_CONTENT_OPTIONS, false);
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    final View root = inflater.inflate(R.layout.fragment_widget_configure, container, false);
    prefsWrapper = new Prefs.PrefsWrapper(getActivity());
    filter = (Button) root.findViewById(R.id.btn1);
    filterLayout = (FrameLayout) root.findViewById(R.id.frame1);
    // When content options are hidden, the button, its frame and its label are gone, so the
    // current timeFilter value is still saved at done but cannot be changed.
    filter.setVisibility(showContentOptions ? View.VISIBLE : View.GONE);
    filterLayout.setVisibility(showContentOptions ? View.VISIBLE : View.GONE);
    contentOptionsTextView = (TextView) root.findViewById(R.id.text1);
    contentOptionsTextView.setVisibility(showContentOptions ? View.VISIBLE : View.GONE);
    filterOptions = getResources().getStringArray(R.array.content_options);
    filter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        // The popup is rebuilt on each click, and every item gets ID 0, so each listener's stored
        // position, not the item ID, identifies the choice.
        popupMenu = new PopupMenu(getActivity(), filter);
        for (int i = 0; i < filterOptions.length; i++) {
          popupMenu.getMenu().add(0, 0, 0, filterOptions[i])
              .setOnMenuItemClickListener(new FilterMenuItemClickListener(i, filterOptions.length));
        }
        popupMenu.show();
      }
    });
    seekBar = (SeekBar) root.findViewById(R.id.seek1);
    radioGroup = (RadioGroup) root.findViewById(R.id.radio1);
    syncTime();
    return root;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    // Dismissing the popup and dropping the reference keeps it from staying up over a paused
    // screen; the next click builds a fresh one.
    if (popupMenu != null) {
      popupMenu.dismiss();
      popupMenu = null;
    }
    super.onPause();
  }

  private class FilterMenuItemClickListener implements MenuItem.OnMenuItemClickListener {

    private long position;
    private int length;

    public FilterMenuItemClickListener(final long position, final int length) {
      this.position = position;
      this.length = length;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
      // Every option but the last stores its index; the last opens the custom period dialog. With
      // 4 options, positions 0 to 2 set timeFilter and position 3 opens the dialog.
      if (position < length - 1) {
        timeFilter = position;
        syncTime();
      } else {
        DialogUtils.showCustomPeriodChooseDialog(WidgetConfigureFragment.this, -1, 1440 * 7, R.string.other);
      }
      return true;
    }

  }

  private void syncTime() {
    // With 4 options, a value of 2 shows filterOptions[2], while 90 is passed to
    // DateUtils.getIntervalTitle for its label.
    if (timeFilter < filterOptions.length) {
      filter.setText(filterOptions[(int) timeFilter]);
    } else {
      filter.setText(DateUtils.getIntervalTitle(getActivity(), (int) timeFilter));
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_widgetconf_done:
        // The seek bar progress is stored as the widget alpha unchanged.
        final int alpha = seekBar.getProgress();
        prefsWrapper.setAppWidgetAlpha(appWidgetId, alpha);
        final int checkedId = radioGroup.getCheckedRadioButtonId();
        // DARK stays the theme when no button is checked (ID -1) or the checked ID matches neither
        // case.
        Prefs.AppWidgetTheme chosenTheme = Prefs.AppWidgetTheme.DARK;
        switch (checkedId) {
          case R.id.radioBtn1:
            chosenTheme = Prefs.AppWidgetTheme.DARK;
            break;
          case R.id.radioBtn2:
            chosenTheme = Prefs.AppWidgetTheme.LIGHT;
            break;
        }
        prefsWrapper.setAppWidgetTheme(appWidgetId, chosenTheme);
        prefsWrapper.setAppWidgetTimeFilter(appWidgetId, timeFilter);
        // The widgets are updated only after all prefs for this widget are written, so they read
        // the new values.
        LineWidgetService.Companion.updateLineWidgets(getActivity(), null);
        ListWidgetService.updateWidgets(getActivity());
        CalendarWidgetService.Companion.updateCalendarWidgets(getActivity(), null);
        BDayCountdownService.Companion.updateAllWidgets(getActivity());
        final Intent resultValue = new Intent();
        // The widget ID goes back with RESULT_OK, as AppWidgetManager's configuration flow expects
        // for the widget to be placed.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        getActivity().setResult(Activity.RESULT_OK, resultValue);
        getActivity().finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onPeriodSet(int requestCode, int customPeriodInMinutes) {
    // A period below the option count would be read as a preset index by syncTime and stored as
    // one, so it is rejected with a toast. With 4 options, 3 is refused and 60 is kept.
    if (customPeriodInMinutes < filterOptions.length) {
      Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
    } else {
      timeFilter = customPeriodInMinutes;
      syncTime();
    }
  }

}
