/*
 * ViewModel holding mutable repeat state, a per-day checked array, repeat day names, twenty-three
 * LiveData pairs, and picker and listener objects. It has no methods; the DetailsAction, v2_2,
 * DetailsCallback and DetailsListener objects built here are each given this and can reach its
 * public fields, including the non-final isRepeating, dayChecked, isEditing and repeatDays.
 * Construction order matters, because each of those objects is created while later fields are
 * still unassigned.
 */
package com.cytatro.ux;

import androidx.appcompat.widget.v2_2;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.reminder.repository.ReminderRepository;

import detailsactions.DetailsAction;

import detailsui.DetailsCallback;

import fa.n_2;

import vmtasks.DetailsListener;

public final class BZDetailsVM extends ViewModel {
    /**
     * isRepeating and isEditing start false and dayChecked starts null, since the constructor
     * never assigns them; code that reads dayChecked must allow for null until it is set.
     */
    public boolean isRepeating;
    public boolean[] dayChecked;
    public boolean isEditing;
    public final ReminderRepository repository;
    public final n_2 gson;
    /**
     * Each liveN field is the same object as liveNMutable, so a value set through one shows
     * through the other.
     */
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
    public final MutableLiveData live14Mutable;
    public final MutableLiveData live14;
    public final MutableLiveData live15Mutable;
    public final MutableLiveData live15;
    public final MutableLiveData live16Mutable;
    public final MutableLiveData live16;
    public final DetailsAction dayPicker;
    /**
     * repeatDays starts as an empty array rather than null, so a reader sees length 0 before any
     * days are chosen; the field is non-final and may be replaced.
     */
    public String[] repeatDays;
    public final MutableLiveData live17Mutable;
    public final MutableLiveData live17;
    public final MutableLiveData live18Mutable;
    public final MutableLiveData live18;
    public final v2_2 timePicker;
    public final DetailsCallback datePicker;
    public final MutableLiveData live19Mutable;
    public final MutableLiveData live19;
    public final MutableLiveData live20Mutable;
    public final MutableLiveData live20;
    public final MutableLiveData live21Mutable;
    public final MutableLiveData live21;
    public final MutableLiveData live22Mutable;
    public final MutableLiveData live22;
    public final DetailsListener onTimeSet;
    public final DetailsListener onDateSet;
    public final DetailsListener onRepeatSet;
    public final DetailsListener onDismiss;
    public final MutableLiveData live23Mutable;
    public final MutableLiveData live23;

    public BZDetailsVM(ReminderRepository repository, n_2 gson) {
        // Only gson goes through c7.d_2.m; repository is stored as passed.
        c7.d_2.m("gson", gson);
        this.repository = repository;
        this.gson = gson;
        this.live1Mutable = new MutableLiveData();
        this.live1 = this.live1Mutable;
        this.live2Mutable = new MutableLiveData();
        this.live2 = this.live2Mutable;
        this.live3Mutable = new MutableLiveData();
        this.live3 = this.live3Mutable;
        this.live4Mutable = new MutableLiveData();
        this.live4 = this.live4Mutable;
        this.live5Mutable = new MutableLiveData();
        this.live5 = this.live5Mutable;
        this.live6Mutable = new MutableLiveData();
        this.live6 = this.live6Mutable;
        this.live7Mutable = new MutableLiveData();
        this.live7 = this.live7Mutable;
        this.live8Mutable = new MutableLiveData();
        this.live8 = this.live8Mutable;
        this.live9Mutable = new MutableLiveData();
        this.live9 = this.live9Mutable;
        this.live10Mutable = new MutableLiveData();
        this.live10 = this.live10Mutable;
        this.live11Mutable = new MutableLiveData();
        this.live11 = this.live11Mutable;
        this.live12Mutable = new MutableLiveData();
        this.live12 = this.live12Mutable;
        this.live13Mutable = new MutableLiveData();
        this.live13 = this.live13Mutable;
        this.live14Mutable = new MutableLiveData();
        this.live14 = this.live14Mutable;
        new MutableLiveData();
        this.live15Mutable = new MutableLiveData();
        this.live15 = this.live15Mutable;
        this.live16Mutable = new MutableLiveData();
        this.live16 = this.live16Mutable;
        // dayPicker gets this before repeatDays and live17 through live23 are assigned, so its
        // constructor sees those fields as null.
        this.dayPicker = new DetailsAction(1, this);
        this.repeatDays = new String[0];
        this.live17Mutable = new MutableLiveData();
        this.live17 = this.live17Mutable;
        this.live18Mutable = new MutableLiveData();
        this.live18 = this.live18Mutable;
        // timePicker and datePicker are built before live19 through live23 and the four listeners,
        // which are still null at that point.
        this.timePicker = new v2_2(1, this);
        this.datePicker = new DetailsCallback(2, this);
        this.live19Mutable = new MutableLiveData();
        this.live19 = this.live19Mutable;
        this.live20Mutable = new MutableLiveData();
        this.live20 = this.live20Mutable;
        this.live21Mutable = new MutableLiveData();
        this.live21 = this.live21Mutable;
        this.live22Mutable = new MutableLiveData();
        this.live22 = this.live22Mutable;
        // The four listeners share one class and differ only by the integers 0 to 3, so that value
        // is what tells them apart; all four are created before live23 is assigned.
        this.onTimeSet = new DetailsListener(this, 0);
        this.onDateSet = new DetailsListener(this, 1);
        this.onRepeatSet = new DetailsListener(this, 2);
        this.onDismiss = new DetailsListener(this, 3);
        this.live23Mutable = new MutableLiveData();
        this.live23 = this.live23Mutable;
    }
}
