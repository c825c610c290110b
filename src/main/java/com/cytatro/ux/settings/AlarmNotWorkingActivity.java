/*
 * Shows the activity_alarm_not_working data-binding layout, driven by a lazily created
 * SoundViewModel. onCreate inflates the layout and hands the sound view model to the binding. It
 * then makes the binding's toolbar the action bar, with an up button and no title, and subscribes
 * AlarmNotWorkingListener instances to the view model event streams. The binding field is written
 * once in onCreate and every later read checks it again, so a read before onCreate fails at once.
 */
package com.cytatro.ux.settings;

import activities.ActivityExtrasProducer;
import app.ui.GeneratedActivityBase;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelLazy;

import actionbar.ActionBarHelper;

import app.ui.binding.AlarmNotWorkingBinding;

import com.cytatro.R;

import intrinsics.KotlinIntrinsics;

import app.pridator.ActivityViewModelProvider;

import reflection.KotlinClasses;

import app.settings.AlarmNotWorkingListener;
import app.settings.SoundViewModel;

import app.settings2.EventObserver;

import app.ui.dialogs.ReminderViewModel;

public final class AlarmNotWorkingActivity extends GeneratedActivityBase {
    public static final int $stable;
    public AlarmNotWorkingBinding binding;
    /**
     * Both lazies take the view model class, a store producer, a factory producer and an extras
     * producer. ViewModelLazy creates the model on the first getValue and returns the cached one
     * after that.
     */
    public final ViewModelLazy alarmViewModelLazy;
    public final ViewModelLazy settingsViewModelLazy;

    static {
        $stable = 0;
    }

    public AlarmNotWorkingActivity() {
        super(9);
        ActivityViewModelProvider factoryProducer = new ActivityViewModelProvider(this, 6);
        alarmViewModelLazy = new ViewModelLazy(KotlinClasses.of(SoundViewModel.class), new ActivityViewModelProvider(this, 7), factoryProducer, new ActivityExtrasProducer(this, 18));
        ActivityViewModelProvider factoryProducer2 = new ActivityViewModelProvider(this, 8);
        settingsViewModelLazy = new ViewModelLazy(KotlinClasses.of(ReminderViewModel.class), new ActivityViewModelProvider(this, 9), factoryProducer2, new ActivityExtrasProducer(this, 19));
    }

    public final SoundViewModel getAlarmViewModel() {
        return (SoundViewModel) alarmViewModelLazy.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AlarmNotWorkingBinding contentBinding = (AlarmNotWorkingBinding) DataBindingUtil.setContentView(this, R.layout.activity_alarm_not_working);
        this.binding = contentBinding;
        // A null binding stops here with an uninitialized-property error rather than failing later
        // on a field access.
        if (contentBinding == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        SoundViewModel alarmViewModel = getAlarmViewModel();
        AlarmNotWorkingBinding bindingImpl = contentBinding;
        // Generated setter body: store the view model, mark it dirty and rebind.
        bindingImpl.viewModel = alarmViewModel;
        synchronized (bindingImpl) {
            bindingImpl.mDirtyFlags |= 1L;
        }
        bindingImpl.C();
        bindingImpl.Q();
        AlarmNotWorkingBinding currentBinding = this.binding;
        if (currentBinding == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Installing the toolbar first lets the two helper calls below configure it; each call is
        // skipped when no helper is returned.
        setSupportActionBar(currentBinding.toolbar);
        ActionBarHelper supportActionBarHelper = getSupportActionBarHelper();
        if (supportActionBarHelper != null) {
            supportActionBarHelper.hideTitle();
        }
        ActionBarHelper supportActionBarHelper2 = getSupportActionBarHelper();
        if (supportActionBarHelper2 != null) {
            supportActionBarHelper2.setHomeUpEnabled(true);
        }
        // Each stream is paired with this activity and an EventObserver wrapping a listener whose
        // index, 0 to 7 here, tells the eight sound view model streams apart; getAlarmViewModel
        // returns the same cached instance each time.
        getAlarmViewModel().firstEvent.d(this, new EventObserver(new AlarmNotWorkingListener(this, 0)));
        getAlarmViewModel().secondEvent.d(this, new EventObserver(new AlarmNotWorkingListener(this, 1)));
        getAlarmViewModel().thirdEvent.d(this, new EventObserver(new AlarmNotWorkingListener(this, 2)));
        getAlarmViewModel().fourthEvent.d(this, new EventObserver(new AlarmNotWorkingListener(this, 3)));
        getAlarmViewModel().fifthEvent.d(this, new EventObserver(new AlarmNotWorkingListener(this, 4)));
        getAlarmViewModel().sixthEvent.d(this, new EventObserver(new AlarmNotWorkingListener(this, 5)));
        getAlarmViewModel().seventhEvent.d(this, new EventObserver(new AlarmNotWorkingListener(this, 6)));
        getAlarmViewModel().eighthEvent.d(this, new EventObserver(new AlarmNotWorkingListener(this, 7)));
        ((ReminderViewModel) settingsViewModelLazy.getValue()).alarmHelpEvents.d(this, new EventObserver(new AlarmNotWorkingListener(this, 8)));
    }
}
