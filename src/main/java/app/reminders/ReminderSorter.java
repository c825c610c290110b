/*
 * Each of the three ItemStore callbacks sorts the given list with a different ReminderComparator
 * mode and stores nothing. insert orders by full fire instant, delete by local day newest first
 * and then by time of day, and update by time of day alone.
 */
package app.reminders;

import java.util.List;

import collections.ListExtensions;
import intrinsics.KotlinIntrinsics;

/**
 * Sorts reminder lists in place with the modes of {@link ReminderComparator}.
 */
public final class ReminderSorter implements ItemStore {
    @Override
    public final void insert(List reminderList) {
        // A null list fails here before any sort starts.
        KotlinIntrinsics.checkNotNullParameter(reminderList, "reminderList");
        ReminderComparator reminderComparator = new ReminderComparator(0);
        ListExtensions.sortWith(reminderList, new FunctionComparator(reminderComparator, 0));
    }

    @Override
    public final void delete(List reminderList) {
        KotlinIntrinsics.checkNotNullParameter(reminderList, "reminderList");
        ReminderComparator reminderComparator = new ReminderComparator(2);
        ListExtensions.sortWith(reminderList, new FunctionComparator(reminderComparator, 2));
    }

    @Override
    public final void update(List reminderList) {
        KotlinIntrinsics.checkNotNullParameter(reminderList, "reminderList");
        ReminderComparator reminderComparator = new ReminderComparator(1);
        ListExtensions.sortWith(reminderList, new FunctionComparator(reminderComparator, 1));
    }
}
