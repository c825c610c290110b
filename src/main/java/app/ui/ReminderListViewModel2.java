/*
 * View model with twenty-five mutableN fields, each a new e0_2 instance aliased by a matching
 * stateN field, plus six more e0_2 fields set by field initializers. It also keeps the repository
 * and settings passed in, listener objects built around this view model, selection flags and an
 * item array. Its fields are public, so other classes read and write them directly.
 */
package app.ui;

import androidx.appcompat.widget.u2_2;
import androidx.lifecycle.a1_2;
import androidx.lifecycle.e0_2;

import app.banner.BannerClickListener;
import app.reminder.reschedule.UseCase;
import app.ui.dialogs.EditorActionListener;
import remote.LinkService;

public final class ReminderListViewModel2 extends a1_2 {
    public final UseCase repository;
    public final u2_2 viewListener;
    /**
     * The fields are declared out of numeric order; the constructor pairs each mutableN with its
     * stateN regardless of that order.
     */
    public final e0_2 mutable19;
    public final e0_2 mutable18;
    public final LinkService settings;
    public final e0_2 mutable8;
    public final e0_2 mutable4;
    public final e0_2 mutable21;
    public final e0_2 mutable20;
    public final e0_2 state3;
    public final e0_2 state21;
    /**
     * Not assigned in the constructor, so it starts null; selectionMode and flag likewise start
     * false.
     */
    public boolean[] flags;
    public final e0_2 state22;
    public final e0_2 mutable22;
    public final e0_2 state18;
    /**
     * Starts as an empty array rather than null, so its length can be read before anything else is
     * assigned.
     */
    public String[] items;
    public final e0_2 mutable5;
    public final e0_2 state24;
    public final EditorActionListener reminderDetailsPopup;
    public final e0_2 mutable24;
    public final e0_2 mutable1;
    public final e0_2 state13;
    public final PickerValueListener pickerListener2;
    public final e0_2 state23;
    public final e0_2 mutable2;
    public final e0_2 state5;
    public final e0_2 mutable16;
    public final e0_2 mutable12;
    public final e0_2 mutable7;
    public final e0_2 state2;
    public boolean selectionMode;
    public boolean flag;
    public final e0_2 mutable11;
    public final e0_2 mutable25;
    public final BannerClickListener bannerListener;
    public final e0_2 state10;
    public final e0_2 mutable3;
    public final e0_2 mutable14;
    public final e0_2 state12;
    public final e0_2 mutable13;
    public final e0_2 state25;
    public final PickerValueListener pickerListener0;
    public final e0_2 mutable6;
    public final e0_2 state1;
    public final e0_2 mutable10;
    public final e0_2 state4;
    public final e0_2 mutable23;
    public final e0_2 state9;
    public final e0_2 state16;
    public final e0_2 mutable9;
    public final e0_2 state7;
    public final e0_2 state14;
    public final e0_2 state11;
    public final PickerValueListener pickerListener1;
    public final e0_2 state6;
    public final e0_2 mutable17;
    public final e0_2 state8;
    public final e0_2 state15;
    public final PickerValueListener pickerListener3;
    public final e0_2 state20;
    public final e0_2 state17;
    public final e0_2 mutable15;
    public final e0_2 state19;

    // Each stateN exposes the same holder as mutableN.
    public ReminderListViewModel2(final UseCase repository, final LinkService settings) {
        // Java runs the initializers of mutableLoading, mutableDescription, mutableError,
        // refreshVisible, refreshList and delayedEvent after the superclass constructor and before
        // this body, even though they appear after the constructor.
        this.repository = repository;
        this.settings = settings;
        this.mutable1 = new e0_2();
        // state1 refers to the very object in mutable1, so anything done through one is seen
        // through the other; assigning a new instance to either would split them.
        this.state1 = this.mutable1;
        this.mutable2 = new e0_2();
        this.state2 = this.mutable2;
        this.mutable3 = new e0_2();
        this.state3 = this.mutable3;
        this.mutable4 = new e0_2();
        this.state4 = this.mutable4;
        this.mutable5 = new e0_2();
        this.state5 = this.mutable5;
        this.mutable6 = new e0_2();
        this.state6 = this.mutable6;
        this.mutable7 = new e0_2();
        this.state7 = this.mutable7;
        this.mutable8 = new e0_2();
        this.state8 = this.mutable8;
        this.mutable9 = new e0_2();
        this.state9 = this.mutable9;
        this.mutable10 = new e0_2();
        this.state10 = this.mutable10;
        this.mutable11 = new e0_2();
        this.state11 = this.mutable11;
        this.mutable12 = new e0_2();
        this.state12 = this.mutable12;
        this.mutable13 = new e0_2();
        this.state13 = this.mutable13;
        this.mutable14 = new e0_2();
        this.state14 = this.mutable14;
        this.mutable15 = new e0_2();
        this.state15 = this.mutable15;
        this.mutable16 = new e0_2();
        this.state16 = this.mutable16;
        this.mutable17 = new e0_2();
        this.state17 = this.mutable17;
        this.mutable18 = new e0_2();
        this.state18 = this.mutable18;
        // The listeners built from here on receive this while later fields, such as mutable21 to
        // mutable25, are still null. The order of these assignments therefore matters if a
        // listener reads those fields when it is created.
        this.bannerListener = new BannerClickListener(this, 1);
        this.items = new String[0];
        this.mutable19 = new e0_2();
        this.state19 = this.mutable19;
        this.mutable20 = new e0_2();
        this.state20 = this.mutable20;
        this.viewListener = new u2_2(this, 1);
        this.reminderDetailsPopup = new EditorActionListener(this, 2);
        this.mutable21 = new e0_2();
        this.state21 = this.mutable21;
        this.mutable22 = new e0_2();
        this.state22 = this.mutable22;
        this.mutable23 = new e0_2();
        this.state23 = this.mutable23;
        this.mutable24 = new e0_2();
        this.state24 = this.mutable24;
        // Four PickerValueListener instances share this view model and differ only in their kind,
        // 0 to 3.
        this.pickerListener0 = new PickerValueListener(this, 0);
        this.pickerListener1 = new PickerValueListener(this, 1);
        this.pickerListener2 = new PickerValueListener(this, 2);
        this.pickerListener3 = new PickerValueListener(this, 3);
        this.mutable25 = new e0_2();
        this.state25 = this.mutable25;
    }

    /** The short link of a reminder's description: loading ended, the link, or the error text. */
    public final e0_2 mutableLoading = new e0_2();
    public final e0_2 mutableDescription = new e0_2();
    public final e0_2 mutableError = new e0_2();

    /** Posted after the reminder of the form is saved: redraw the visible form and the list. */
    public final e0_2 refreshVisible = new e0_2();
    public final e0_2 refreshList = new e0_2();

    /** Posted 1.5 seconds after a change, once DelayedUpdate's wait is over. */
    public final e0_2 delayedEvent = new e0_2();
}
