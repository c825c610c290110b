/*
 * Configures a home-screen widget: it reads the widget id from the launching intent and lets the
 * user set a seek-bar value saved as alpha, a dark or light theme and, except for countdown and
 * calendar widgets, a time filter. The time filter lives in timeFilter and is shown through
 * refreshTimeText, while option, selection and chosen-duration events from the two view models go
 * to WidgetConfigureHandler instances. Pressing Done writes alpha, theme and time filter into
 * SettingsPrefs under keys built from the widget id, queues refresh work, and returns RESULT_OK
 * with the id. onCreate must set binding before any other method reads it.
 */
package com.cytatro.ux.widget;

import app.ui.GeneratedActivityBase;
import app.ui.TextFormat;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelLazy;

import app.decor.BDayCountdownUpdater;
import app.settings.ActivityExtrasAccessor;
import app.settings.ActivityViewModelAccessor;
import app.settings2.EventObserver;
import app.settings2.SettingsPrefs;
import app.ui.dialogs.ReminderViewModel;
import app.ui.binding.RadioSeekBindingBase;
import app.widget.AppBar;
import app.widget.ContentOptionsViewModel;
import app.widget.WidgetConfigureClickListener;
import app.widget.WidgetConfigureHandler;
import app.widget2.WidgetUtils;
import app.widget3.WidgetTheme;

import com.cytatro.R;

import intrinsics.KotlinIntrinsics;

import reflection.KotlinReflection;

import app.util.ShareIntentUtils;

public final class WidgetConfigureActivity extends GeneratedActivityBase {
    public static final int DEFAULT_ID;
    /**
     * Taken from the appWidgetId extra in onCreate and 0 when the intent has no extras; every
     * saved key and the returned result use it.
     */
    public int widgetId;
    public boolean showTimeFilter;
    /**
     * Read as an index into contentOptions when below its length, otherwise passed to
     * ShareIntentUtils.getTimeFilterText; it is saved unchanged under the time filter key.
     */
    public long timeFilter;
    public PopupMenu popupMenu;
    public RadioSeekBindingBase binding;
    /**
     * Both view models are created by ViewModelLazy on the first getValue, using the class and the
     * store, factory and extras producers given in the constructor.
     */
    public final ViewModelLazy widgetViewModel;
    public final ViewModelLazy soundViewModel;

    static {
        DEFAULT_ID = 0;
    }

    public WidgetConfigureActivity() {
        super(20);
        ActivityViewModelAccessor widgetFactoryProducer = new ActivityViewModelAccessor(this, 14);
        widgetViewModel = new ViewModelLazy(KotlinReflection.getOrCreateKotlinClass(ContentOptionsViewModel.class), new ActivityViewModelAccessor(this, 15), widgetFactoryProducer, new ActivityExtrasAccessor(this, 7));
        ActivityViewModelAccessor soundFactoryProducer = new ActivityViewModelAccessor(this, 16);
        soundViewModel = new ViewModelLazy(KotlinReflection.getOrCreateKotlinClass(ReminderViewModel.class), new ActivityViewModelAccessor(this, 17), soundFactoryProducer, new ActivityExtrasAccessor(this, 8));
    }

    public final ContentOptionsViewModel getWidgetViewModel() {
        return (ContentOptionsViewModel) widgetViewModel.getValue();
    }

    public final void refreshTimeText() {
        // With three content options, timeFilter 1 shows contentOptions[1], while timeFilter 5
        // shows getTimeFilterText(resources, 5).
        if (timeFilter < getWidgetViewModel().contentOptions.length) {
            RadioSeekBindingBase radioSeekBindingBase = binding;
            if (radioSeekBindingBase == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ContentOptionsViewModel viewModel = getWidgetViewModel();
            String title = viewModel.contentOptions[(int) timeFilter];
            radioSeekBindingBase.autoCompleteView.setText(title);
        } else {
            RadioSeekBindingBase radioSeekBindingBase2 = binding;
            if (radioSeekBindingBase2 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Resources resources = getResources();
            KotlinIntrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
            String title = ShareIntentUtils.getTimeFilterText(resources, (int) timeFilter);
            radioSeekBindingBase2.autoCompleteView.setText(title);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Home-as-up is enabled and the bar shown only when the activity has a support action bar.
        AppBar supportActionBar = getSupportActionBar() == null ? null : new AppBar(getSupportActionBar());
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        AppBar supportActionBar2 = getSupportActionBar() == null ? null : new AppBar(getSupportActionBar());
        if (supportActionBar2 != null) {
            supportActionBar2.show();
        }
        if ((binding = (RadioSeekBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_widget_configure)) == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The result is discarded; the call only forces the widget view model to be created before
        // the observers below.
        getWidgetViewModel();
        BaseBundle extras = getIntent().getExtras();
        widgetId = extras != null ? extras.getInt("appWidgetId", 0) : 0;
        AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(this).getAppWidgetInfo(widgetId);
        boolean isCountdownWidget = KotlinIntrinsics.areEqual(appWidgetInfo.provider.getClassName(), BDayCountdownWidget.class.getName());
        boolean isCalendarWidget = KotlinIntrinsics.areEqual(appWidgetInfo.provider.getClassName(), CalendarWidget.class.getName());
        // the time filter does not apply to countdown and calendar widgets
        showTimeFilter = !isCountdownWidget && !isCalendarWidget;
        RadioSeekBindingBase radioSeekBindingBase = binding;
        if (radioSeekBindingBase == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        float f = 8;
        // Converts 8 dp to pixels, so density 2.0 gives 16 px on each side; the cast drops any
        // fraction.
        int pxStart = (int) (getResources().getDisplayMetrics().density * f);
        int pxEnd = (int) (f * getResources().getDisplayMetrics().density);
        radioSeekBindingBase.seekBar.setPadding(pxStart, 0, pxEnd, 0);
        RadioSeekBindingBase radioSeekBindingBase2 = binding;
        if (radioSeekBindingBase2 == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // 8 is View.GONE and 0 is View.VISIBLE, so the time filter field takes no space for
        // countdown and calendar widgets.
        radioSeekBindingBase2.textInputLayout.setVisibility(!showTimeFilter ? 8 : 0);
        RadioSeekBindingBase radioSeekBindingBase3 = binding;
        if (radioSeekBindingBase3 == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        radioSeekBindingBase3.autoCompleteView.setOnClickListener(new WidgetConfigureClickListener(this, 0));
        RadioSeekBindingBase radioSeekBindingBase4 = binding;
        if (radioSeekBindingBase4 == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        radioSeekBindingBase4.textInputLayout.setEndIconOnClickListener(new WidgetConfigureClickListener(this, 1));
        // Needs binding from setContentView and the widget view model, so it must stay after both
        // are ready.
        refreshTimeText();
        getWidgetViewModel().options.observe(this, new EventObserver(new WidgetConfigureHandler(this, 0)));
        getWidgetViewModel().selection.observe(this, new EventObserver(new WidgetConfigureHandler(this, 1)));
        ((ReminderViewModel) soundViewModel.getValue()).durationSelected.observe(this, new EventObserver(new WidgetConfigureHandler(this, 2)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        KotlinIntrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.widget_configure, menu);
        // Returning true makes the inflated menu, including the Done item, visible.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        KotlinIntrinsics.checkNotNullParameter(item, "item");
        // Items other than Done go to the default handling, and nothing is saved.
        if (item.getItemId() != R.id.menu_widgetconf_done) {
            return super.onOptionsItemSelected(item);
        }
        RadioSeekBindingBase radioSeekBindingBase = binding;
        if (radioSeekBindingBase == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        int progress = radioSeekBindingBase.seekBar.getProgress();
        SettingsPrefs alphaPrefs = getPrefsManager();
        int alphaWidgetId = this.widgetId;
        // For widget 42 the key is app_widget_42_alpha, and the seek-bar progress is stored as it
        // is.
        alphaPrefs.sharedPreferences.edit().putInt("app_widget_" + alphaWidgetId + "_alpha", progress).apply();
        RadioSeekBindingBase radioSeekBindingBase2 = binding;
        if (radioSeekBindingBase2 == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        int id = radioSeekBindingBase2.radioGroup.getCheckedRadioButtonId();
        // DARK unless radioBtn2 is checked; radioBtn1 or no checked button keeps DARK.
        WidgetTheme theme = WidgetTheme.DARK;
        if (id != R.id.radioBtn1 && id == R.id.radioBtn2) {
            theme = WidgetTheme.LIGHT;
        }
        SettingsPrefs themePrefs = getPrefsManager();
        int themeWidgetId = this.widgetId;
        KotlinIntrinsics.checkNotNullParameter(theme, "appWidgetTheme");
        // The enum constant's name is stored, so renaming a WidgetTheme constant would leave saved
        // strings that no longer match it.
        themePrefs.sharedPreferences.edit().putString(TextFormat.join("app_widget_", themeWidgetId, "_theme"), theme.name()).apply();
        SettingsPrefs filterPrefs = getPrefsManager();
        int filterWidgetId = this.widgetId;
        long timeFilter = this.timeFilter;
        // Each setting uses its own edit and apply, so the three writes are queued asynchronously
        // rather than committed together.
        filterPrefs.sharedPreferences.edit().putLong(TextFormat.join("app_widget_", filterWidgetId, "_time_filter"), timeFilter).apply();
        // Refresh work is queued for the line, list and countdown widgets only after all three
        // settings are written.
        WidgetUtils.enqueueLineWidgetWork(0, this);
        ListWidgetWorker.companion.enqueue(this);
        int defaultPosition = CalendarWidgetWorker.defaultPosition;
        BDayCountdownUpdater.update(0, this, -1);
        new BDayCountdownUpdater(24, 0).enqueue(this);
        Intent resultValue = new Intent();
        resultValue.putExtra("appWidgetId", this.widgetId);
        // -1 is RESULT_OK; a widget configuration activity must return it with the appWidgetId
        // extra, or the host does not keep the new widget.
        setResult(-1, resultValue);
        finish();
        return true;
    }

    @Override
    public final void onPause() {
        // Dismissed and cleared on every pause so an open popup never survives into the paused
        // state, and a later pause finds null and does nothing.
        PopupMenu popupMenu2 = this.popupMenu;
        if (popupMenu2 != null) {
            popupMenu2.dismiss();
        }
        this.popupMenu = null;
        super.onPause();
    }
}
