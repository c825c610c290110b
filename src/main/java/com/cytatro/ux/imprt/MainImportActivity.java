package com.cytatro.ux.imprt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytatro.R;

import app.decor.BDayCountdownUpdater;
import app.pridator.ContactsHeaderAdapter;
import app.settings2.EventObserver;
import app.ui.ClickAction;
import app.ui.GeneratedActivityBase;
import app.ui.binding.ToolbarListBinding;

/**
 * The import screen: a list whose row opens the birthday import from the contacts.
 */
public final class MainImportActivity extends GeneratedActivityBase {

    /** This screen's companion; it opens the screen. */
    public static final BDayCountdownUpdater countdownUpdater = new BDayCountdownUpdater(22, 0);

    public ToolbarListBinding binding;

    public ContactsHeaderAdapter adapter;

    public MainImportActivity() {
        super(8);
    }

    /** Opens the import screen. */
    public static void launch(Context context) {
        countdownUpdater.start(context);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = (ToolbarListBinding) DataBindingUtil.setContentView(this, R.layout.activity_main_import);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        adapter = new ContactsHeaderAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // A tap on a row posts its position; ClickAction opens the birthday import for row 0.
        adapter.getItemEvents().observe(this, new EventObserver(new ClickAction(this, 2)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
