/*
 * ViewModel that bundles the injected preference, keyguard, settings, repository, analytics,
 * consent and scheduling services with fourteen LiveData pairs, and turns user actions into task
 * objects. refresh and snoozeReminders do no work themselves: each builds an ActivatedRefreshTask
 * or ActivatedSnoozeTask holding this ViewModel and hands it to c7.f_2.u, so the tasks reach the
 * services and LiveData through its public fields. The constructor also passes a VmCallback to
 * f().k of the instance from k0_2.v(), and creates the observer, state holder and controller last.
 */
package com.cytatro.ux;

import analytics.Analytics;

import android.app.KeyguardManager;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import c7.k0_2;

import common.Defaults;
import common.PrefsManager;

import consent.ConsentStore;

import app.reminder.repository.ReminderRepository;
import data.Repository;

import java.util.List;

import jobs.Scheduler;

import services.SettingsService;
import services.SettingsServiceImpl;

import state.StateHolder;

import store.SharedStore;

import vmtasks.ActivatedController;
import vmtasks.ActivatedObserver;
import vmtasks.ActivatedRefreshTask;
import vmtasks.ActivatedSnoozeTask;
import vmtasks.VmCallback;

public final class ActivatedVM extends ViewModel {
    public final PrefsManager prefsManager;
    public final KeyguardManager keyguardManager;
    public final SettingsService settings;
    /**
     * reminderRepo, reminderDao and alarmRepo all arrive as ReminderRepository; alarmRepo is kept
     * under the Repository type.
     */
    public final ReminderRepository reminderRepo;
    public final ReminderRepository reminderDao;
    public final Analytics analytics;
    public final SharedStore sharedStore;
    public final ConsentStore consentStore;
    public final Repository alarmRepo;
    public final Scheduler scheduler;
    /**
     * Each liveN field is assigned the same object as liveNMutable, so both names point at one
     * MutableLiveData and a value set through either reaches observers of both.
     */
    public final MutableLiveData live0Mutable;
    public final MutableLiveData live0;
    public final MutableLiveData live1Mutable;
    public final MutableLiveData live1;
    public final MutableLiveData live2Mutable;
    public final MutableLiveData live2;
    public final MutableLiveData live3Mutable;
    public final MutableLiveData live3;
    public final MutableLiveData live4Mutable;
    public final MutableLiveData live4;
    public final MutableLiveData live5Mutable;
    public final MutableLiveData live5;
    public final MutableLiveData live6Mutable;
    public final MutableLiveData live6;
    public final MutableLiveData live7Mutable;
    public final MutableLiveData live7;
    public final MutableLiveData live8Mutable;
    public final MutableLiveData live8;
    public final MutableLiveData live9Mutable;
    public final MutableLiveData live9;
    public final MutableLiveData live10Mutable;
    public final MutableLiveData live10;
    public final MutableLiveData live11Mutable;
    public final MutableLiveData live11;
    public final MutableLiveData live12Mutable;
    public final MutableLiveData live12;
    public final MutableLiveData live13Mutable;
    public final MutableLiveData live13;
    public final ActivatedObserver observer;
    public final StateHolder helper;
    public final ActivatedController controller;

    public ActivatedVM(PrefsManager prefsManager,
            KeyguardManager keyguardManager,
            SettingsServiceImpl settings,
            ReminderRepository reminderRepo,
            ReminderRepository reminderDao,
            Analytics analytics,
            SharedStore sharedStore,
            ConsentStore consentStore,
            ReminderRepository alarmRepo,
            Scheduler scheduler) {
        // Only these three parameters are passed to c7.d_2.m; the other seven are stored as given.
        c7.d_2.m("prefsManager", prefsManager);
        c7.d_2.m("keyguardManager", keyguardManager);
        c7.d_2.m("scheduler", scheduler);

        this.prefsManager = prefsManager;
        this.keyguardManager = keyguardManager;
        this.settings = settings;
        this.reminderRepo = reminderRepo;
        this.reminderDao = reminderDao;
        this.analytics = analytics;
        this.sharedStore = sharedStore;
        this.consentStore = consentStore;
        this.alarmRepo = alarmRepo;
        this.scheduler = scheduler;

        live0Mutable = new MutableLiveData();
        live0 = live0Mutable;
        live1Mutable = new MutableLiveData();
        live1 = live1Mutable;
        live2Mutable = new MutableLiveData();
        live2 = live2Mutable;
        live3Mutable = new MutableLiveData();
        live3 = live3Mutable;
        live4Mutable = new MutableLiveData();
        live4 = live4Mutable;
        live5Mutable = new MutableLiveData();
        live5 = live5Mutable;
        live6Mutable = new MutableLiveData();
        live6 = live6Mutable;
        live7Mutable = new MutableLiveData();
        live7 = live7Mutable;
        live8Mutable = new MutableLiveData();
        live8 = live8Mutable;
        live9Mutable = new MutableLiveData();
        live9 = live9Mutable;
        live10Mutable = new MutableLiveData();
        live10 = live10Mutable;
        live11Mutable = new MutableLiveData();
        live11 = live11Mutable;
        // The instance is given Defaults.VALUES through e before the VmCallback is passed to
        // f().k; no field of this ViewModel keeps it.
        aa.a_2 instance = k0_2.v();
        instance.e(Defaults.VALUES);
        instance.f().k(new VmCallback(0, instance));
        new MutableLiveData();
        live12Mutable = new MutableLiveData();
        live12 = live12Mutable;
        live13Mutable = new MutableLiveData();
        live13 = live13Mutable;
        // ActivatedObserver receives this before helper and controller are assigned, so its
        // constructor sees those two as null.
        this.observer = new ActivatedObserver(this);
        this.helper = new StateHolder();
        this.controller = new ActivatedController();
    }

    /**
     * Uses the same call shape as every task launch in these ViewModels: d_2.s(this), null, the
     * task and 3.
     */
    public final void refresh() {
        c7.f_2.u(com.bumptech.glide.d_2.s(this), null, new ActivatedRefreshTask(this, null), 3);
    }

    public final void snoozeReminders(int minutes, List reminders) {
        c7.d_2.m("reminders", reminders);
        PrefsManager prefsManager = this.prefsManager;
        int snoozeTime;
        // minutes only selects which PrefsManager getter supplies the time; 15, 30, 45 and 60 each
        // map to their own getter, and any other value, such as 20, falls back to snoozeTime15().
        // Only the resulting snoozeTime, not minutes, reaches ActivatedSnoozeTask.
        switch (minutes) {
            case 15:
                snoozeTime = prefsManager.snoozeTime15();
                break;
            case 30:
                snoozeTime = prefsManager.snoozeTime30();
                break;
            case 45:
                snoozeTime = prefsManager.snoozeTime45();
                break;
            case 60:
                snoozeTime = prefsManager.snoozeTime60();
                break;
            default:
                snoozeTime = prefsManager.snoozeTime15();
        }
        c7.f_2.u(com.bumptech.glide.d_2.s(this), null, new ActivatedSnoozeTask(this, reminders, snoozeTime, null), 3);
    }
}
