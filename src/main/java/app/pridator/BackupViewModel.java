/*
 * Holds the backup screen's collaborators and six pairs of e0_2 objects for restoring, backing up,
 * success, message, finished and navigation state. In each pair, the public name with no mutable
 * prefix refers to the same object as its mutable field.
 */
package app.pridator;

import android.content.Context;

import androidx.appcompat.widget.c4_2;
import androidx.lifecycle.a1_2;
import androidx.lifecycle.e0_2;

import factory.EventFactory;
import app.reminder.reschedule.UseCase;

public final class BackupViewModel extends a1_2 {
    public final UseCase storage;
    public final EventFactory launcher;
    public final c4_2 toolbarHelper;
    public final e0_2 mutableRestoring;
    public final e0_2 restoring;
    public final e0_2 mutableBackingUp;
    public final e0_2 backingUp;
    public final e0_2 mutableSuccess;
    public final e0_2 success;
    public final e0_2 mutableMessage;
    public final e0_2 message;
    public final e0_2 mutableFinished;
    public final e0_2 finished;
    public final e0_2 mutableNavigation;
    public final e0_2 navigation;

    public BackupViewModel(Context context, UseCase useCase, EventFactory activityLauncher, c4_2 toolbarHelper, v9.n_2 gson) {
        // gson is passed to ma.d_2.n but is not kept in any field.
        ma.d_2.n((Object) gson, "gson");
        this.storage = useCase;
        this.launcher = activityLauncher;
        this.toolbarHelper = toolbarHelper;

        // Each public field is assigned the same instance as its mutable partner, so a value
        // written through one is read through the other.
        this.mutableRestoring = new e0_2();
        this.restoring = mutableRestoring;

        this.mutableBackingUp = new e0_2();
        this.backingUp = mutableBackingUp;

        this.mutableSuccess = new e0_2();
        this.success = mutableSuccess;

        this.mutableMessage = new e0_2();
        this.message = mutableMessage;

        this.mutableFinished = new e0_2();
        this.finished = mutableFinished;

        this.mutableNavigation = new e0_2();
        this.navigation = mutableNavigation;
    }
}
