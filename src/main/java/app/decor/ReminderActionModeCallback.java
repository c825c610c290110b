/*
 * Turns the four ActionMode callbacks into Event objects passed through j to four e0_2 instances,
 * one per callback. Observers of the matching ...View field then react to action-mode creation,
 * preparation, item clicks and teardown. Each ...View field is assigned the very object of its
 * counterpart, not a new instance. The create, prepare and click callbacks return true
 * unconditionally.
 */
package app.decor;

import androidx.appcompat.view.ActionMode;

import android.view.MenuItem;

import androidx.lifecycle.e0_2;

import app.settings2.Event;

import kotlin.Unit;

import android.view.Menu;

import intrinsics.KotlinIntrinsics;

public final class ReminderActionModeCallback implements ActionMode.Callback {
    public final e0_2 createEvents = new e0_2();
    public final e0_2 destroyEvents = new e0_2();
    public final e0_2 itemClickEvents = new e0_2();
    public final e0_2 prepareEvents = new e0_2();

    public final e0_2 prepareEventsView;
    public final e0_2 createEventsView;
    public final e0_2 itemClickEventsView;
    public final e0_2 destroyEventsView;

    /**
     * Field initializers run before this body, so each view field receives an instance that
     * already exists.
     */
    public ReminderActionModeCallback() {
        e0_2 eventLiveData = prepareEvents;
        this.prepareEventsView = eventLiveData;
        e0_2 eventLiveData2 = createEvents;
        this.createEventsView = eventLiveData2;
        e0_2 eventLiveData3 = itemClickEvents;
        this.itemClickEventsView = eventLiveData3;
        e0_2 eventLiveData4 = destroyEvents;
        this.destroyEventsView = eventLiveData4;
    }

    @Override // ActionMode.Callback
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        KotlinIntrinsics.checkNotNullParameter(actionMode, "actionMode");
        KotlinIntrinsics.checkNotNullParameter(menuItem, "menuItem");
        // Only the clicked item's id is passed on. Returning true marks the click as handled for
        // every item.
        itemClickEvents.j(new Event(menuItem.getItemId()));
        return true;
    }

    @Override // ActionMode.Callback
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        KotlinIntrinsics.checkNotNullParameter(actionMode, "actionMode");
        KotlinIntrinsics.checkNotNullParameter(menu, "menu");
        // The Menu instance itself is posted. Returning true lets the action mode start.
        createEvents.j(new Event(menu));
        return true;
    }

    @Override // ActionMode.Callback
    public final void onDestroyActionMode(ActionMode actionMode) {
        KotlinIntrinsics.checkNotNullParameter(actionMode, "actionMode");
        // The event carries Unit.INSTANCE, since only the fact of teardown is reported.
        destroyEvents.j(new Event(Unit.INSTANCE));
    }

    @Override // ActionMode.Callback
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        KotlinIntrinsics.checkNotNullParameter(menu, "menu");
        // This fires on every prepare, so observers may see it several times during one action
        // mode, after the create event.
        prepareEvents.j(new Event(menu));
        return true;
    }
}
