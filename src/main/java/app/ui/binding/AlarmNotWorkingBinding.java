/*
 * Turns clicks on eight buttons into one-shot events on a SoundViewModel. The constructor takes
 * the root layout, buttons and toolbar out of the bindings array by slot, gives each button a
 * ClickListener carrying source id 1 to 8, and marks bit 0x2 dirty. M later takes and clears the
 * flags under the lock and, when that bit is set, attaches the listeners. onClick then maps the
 * source id to the matching event and posts a fresh Event.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import app.settings.SoundViewModel;
import app.settings2.Event;
import callback.ClickHandler;
import callback.ClickListener;
import com.cytatro.R;

/**
 * Binds activity_alarm_not_working: eight buttons (tags binding_1 to binding_8) whose clicks post
 * to the view model's first to eighth event, and the toolbar. A click before a view model is set
 * is dropped.
 */
public final class AlarmNotWorkingBinding extends androidx.databinding.e_2 implements ClickHandler {
    /**
     * Only the toolbar is listed here, and its slot 9 is the index the constructor reads it from,
     * so bindings must hold at least ten entries.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.toolbar, 9);
    }

    public final Button[] buttons = new Button[8];
    public final ClickListener[] listeners = new ClickListener[8];
    public final Toolbar toolbar;
    public SoundViewModel viewModel;
    public long mDirtyFlags = -1L;

    public AlarmNotWorkingBinding(View root) {
        this(root, androidx.databinding.e_2.P(root, 10, VIEWS_WITH_IDS));
    }

    private AlarmNotWorkingBinding(View root, Object[] bindings) {
        super(0, root, null);
        ((LinearLayout) bindings[0]).setTag(null);
        for (int i = 0; i < 8; i++) {
            buttons[i] = (Button) bindings[i + 1];
            buttons[i].setTag(null);
            // The source id is the slot number, so buttons[0] (slot 1) reports 1, which onClick
            // routes to mutableFirstEvent.
            listeners[i] = new ClickListener(this, i + 1);
        }
        this.toolbar = (Toolbar) bindings[9];
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        Q();
    }

    @Override
    public final void onClick(int sourceId) {
        // The field is read once so that the null check and the switch use the same model even if
        // the field is reassigned in between.
        SoundViewModel model = this.viewModel;
        if (model == null) {
            return;
        }
        androidx.lifecycle.e0_2 target;
        switch (sourceId) {
            case 1: target = model.mutableFirstEvent; break;
            case 2: target = model.mutableSecondEvent; break;
            case 3: target = model.mutableThirdEvent; break;
            case 4: target = model.mutableFourthEvent; break;
            case 5: target = model.mutableFifthEvent; break;
            case 6: target = model.mutableSixthEvent; break;
            case 7: target = model.mutableSeventhEvent; break;
            // Id 8 and any id outside 1 to 7 land here.
            default: target = model.mutableEighthEvent; break;
        }
        target.setValue(new Event(kotlin.Unit.INSTANCE));
    }

    @Override
    public final void M() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared inside the lock, so flags raised while the views are being
            // updated stay set for the next pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            for (int i = 0; i < 8; i++) {
                buttons[i].setOnClickListener(listeners[i]);
            }
        }
    }

    @Override
    public final boolean N() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
}
