/*
 * Language settings screen showing a vertical RecyclerView list. onCreate inflates
 * activity_settings_lang and installs the binding's toolbar as an untitled action bar with an up
 * button. It then attaches a new LanguageListAdapter with a linear layout manager and a divider
 * decoration. Last, it observes the adapter's language data and the StatusViewModel state with
 * LanguageSelectHandler instances 0 and 1. The binding and adapter fields are set once in onCreate
 * and null-checked on every read.
 */
package com.cytatro.ux.settings;

import activities.ActivityExtrasProducer;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;

import actionbar.ActionBarHelper;

import app.decor.BaseThemedActivity;

import app.ui.binding.SettingsLangBinding;

import com.cytatro.R;

import app.calendar.DividerDecoration;

import intrinsics.KotlinIntrinsics;

import app.pridator.ActivityViewModelProvider;

import reflection.KotlinClasses;

import app.settings.LanguageListAdapter;
import app.settings.LanguageSelectHandler;
import app.settings.StatusViewModel;

import app.settings2.EventObserver;

public final class SettingsLangActivity extends BaseThemedActivity {
    public static final int $stable;
    public SettingsLangBinding binding;
    public LanguageListAdapter adapter;
    public final ViewModelLazy langViewModelLazy;

    static {
        $stable = 0;
    }

    public SettingsLangActivity() {
        ActivityViewModelProvider factoryProducer = new ActivityViewModelProvider(this, 20);
        // The StatusViewModel is created on the first getValue, which happens in the last
        // statement of onCreate.
        langViewModelLazy = new ViewModelLazy(KotlinClasses.of(StatusViewModel.class), new ActivityViewModelProvider(this, 21), factoryProducer, new ActivityExtrasProducer(this, 25));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SettingsLangBinding contentBinding = (SettingsLangBinding) DataBindingUtil.setContentView(this, R.layout.activity_settings_lang);
        // A null binding stops onCreate with an uninitialized-property error before any view is
        // touched.
        binding = contentBinding;
        if (contentBinding == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        setSupportActionBar(contentBinding.toolbar);
        ActionBarHelper supportActionBarHelper = getSupportActionBarHelper();
        if (supportActionBarHelper != null) {
            supportActionBarHelper.hideTitle();
        }
        ActionBarHelper supportActionBarHelper2 = getSupportActionBarHelper();
        if (supportActionBarHelper2 != null) {
            supportActionBarHelper2.setHomeUpEnabled(true);
        }
        // The adapter is stored in the field before use so the observer registration below can
        // read it back.
        LanguageListAdapter languageAdapter = this.adapter = new LanguageListAdapter();
        SettingsLangBinding binding1 = binding;
        if (binding1 == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding1.recyclerView.setAdapter(languageAdapter);
        SettingsLangBinding binding2 = binding;
        if (binding2 == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Orientation 1 is vertical, and false keeps items in normal order.
        LinearLayoutManager manager = new LinearLayoutManager(this, 1, false);
        binding2.recyclerView.setLayoutManager(manager);
        SettingsLangBinding binding3 = binding;
        if (binding3 == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The 16 dp inset is converted to pixels and truncated: density 2.0 gives 32 px, and
        // density 2.625 gives 42.
        DividerDecoration decoration = new DividerDecoration(this, (int) (16 * getResources().getDisplayMetrics().density));
        binding3.recyclerView.addItemDecoration(decoration);
        LanguageListAdapter currentAdapter = this.adapter;
        if (currentAdapter == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // Index 0 handles the adapter's language data and index 1 the view model state; both go
        // through an EventObserver registered with this activity.
        currentAdapter.getLanguageData().observe(this, new EventObserver(new LanguageSelectHandler(this, 0)));
        ((StatusViewModel) langViewModelLazy.getValue()).state.observe(this, new EventObserver(new LanguageSelectHandler(this, 1)));
    }

    public static final int INITIAL_STATE = 0;
}
