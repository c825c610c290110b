/*
 * ViewModel that only holds state: a ReminderRepository, six LiveData pairs for title, date and
 * four more values, and five LiveEvent fields. It has no methods, so other code fills and reads
 * these fields.
 */
package com.cytatro.ux;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.reminder.repository.ReminderRepository;

import events.LiveEvent;

public final class BDayDetailsVM extends ViewModel {
    public final ReminderRepository repository;
    public final MutableLiveData titleMutable;
    /**
     * title, date and each liveN share their object with the matching Mutable field, so both names
     * see every value.
     */
    public final MutableLiveData title;
    public final MutableLiveData dateMutable;
    public final MutableLiveData date;
    public final MutableLiveData live1Mutable;
    public final MutableLiveData live1;
    public final MutableLiveData live2Mutable;
    public final MutableLiveData live2;
    public final MutableLiveData live3Mutable;
    public final MutableLiveData live3;
    public final MutableLiveData live4Mutable;
    public final MutableLiveData live4;
    /**
     * The five events are separate LiveEvent instances, each created once in the constructor.
     */
    public final LiveEvent titleClickEvent;
    public final LiveEvent dateClickEvent;
    public final LiveEvent editEvent;
    public final LiveEvent deleteEvent;
    public final LiveEvent closeEvent;

    /**
     * Unlike the other ViewModels here, repository goes straight into the field without a c7.d_2.m
     * call.
     */
    public BDayDetailsVM(ReminderRepository repository) {
        this.repository = repository;
        this.titleMutable = new MutableLiveData();
        this.title = this.titleMutable;
        this.dateMutable = new MutableLiveData();
        this.date = this.dateMutable;
        this.live1Mutable = new MutableLiveData();
        this.live1 = this.live1Mutable;
        this.live2Mutable = new MutableLiveData();
        this.live2 = this.live2Mutable;
        this.live3Mutable = new MutableLiveData();
        this.live3 = this.live3Mutable;
        this.live4Mutable = new MutableLiveData();
        this.live4 = this.live4Mutable;
        this.titleClickEvent = new LiveEvent();
        this.dateClickEvent = new LiveEvent();
        this.editEvent = new LiveEvent();
        this.deleteEvent = new LiveEvent();
        this.closeEvent = new LiveEvent();
    }
}
