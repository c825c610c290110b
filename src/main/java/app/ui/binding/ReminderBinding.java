/*
 * Binds a reminder form of images, number pickers, a progress bar, an edit text, labels and a
 * divider to a ReminderListViewModel2, and turns taps on nine views into Events on the view model.
 * The constructor casts 27 bound views into NumberPickerFormBinding, builds nine ClickListener
 * objects with ids 1 to 9 and sets 2L so that M attaches them. setViewModel stores the model and
 * marks bit 0x1, which M clears without acting on, since onClick reads the field afresh on every
 * click.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import callback.ClickHandler;
import callback.ClickListener;
import com.cytatro.R;
import app.settings2.Event;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;
import net.simonvt.numberpicker.NumberPicker;
import app.ui.ReminderListViewModel2;

public final class ReminderBinding extends NumberPickerFormBinding implements ClickHandler {

    // Maps view ids to their index in the bound views array
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();

        VIEWS_WITH_IDS.put(R.id.linear1, 10);
        VIEWS_WITH_IDS.put(R.id.textSendReminderTitle, 11);
        VIEWS_WITH_IDS.put(R.id.linear4, 12);
        VIEWS_WITH_IDS.put(R.id.edit1, 13);
        VIEWS_WITH_IDS.put(R.id.linear2, 14);
        VIEWS_WITH_IDS.put(R.id.numberPicker1, 15);
        VIEWS_WITH_IDS.put(R.id.numberPicker4, 16);
        VIEWS_WITH_IDS.put(R.id.numberPicker3, 17);
        VIEWS_WITH_IDS.put(R.id.numberPicker2, 18);
        VIEWS_WITH_IDS.put(R.id.progressBar1, 19);
        VIEWS_WITH_IDS.put(R.id.linear3, 20);
        VIEWS_WITH_IDS.put(R.id.image1, 21);
        VIEWS_WITH_IDS.put(R.id.image2, 22);
        VIEWS_WITH_IDS.put(R.id.image3, 23);
        VIEWS_WITH_IDS.put(R.id.image4, 24);
        VIEWS_WITH_IDS.put(R.id.image5, 25);
        VIEWS_WITH_IDS.put(R.id.image6, 26);
    }

    /**
     * Each listener goes to one view in M: 1 to the divider, 2 to 5 to the four images in order,
     * and 6 to 9 to the four labels in order.
     */
    public final ClickListener mCallback1;

    public final ClickListener mCallback2;

    public final ClickListener mCallback3;

    public final ClickListener mCallback4;

    public final ClickListener mCallback5;

    public final ClickListener mCallback6;

    public final ClickListener mCallback7;
    public final ClickListener mCallback8;
    public final ClickListener mCallback9;

    /**
     * Bit 0x2 requests listener attachment and bit 0x1 records a new view model; the -1L start is
     * replaced by 2L in the constructor.
     */
    public long mDirtyFlags = -1L;

    /**
     * Hands one view-model field a new Event carrying kotlin.Unit, chosen by source id: 1 goes to
     * mutable2, 2 to mutable9, 3 to mutable1, 4 to mutable5, 5 to mutable3, 6 to mutable20, 7 to
     * mutable24, and both 8 and 9 to mutable19. Each case reads this.viewModel separately and
     * skips the work while it is null, and ids outside 1 to 9 do nothing.
     */
    @Override
    public final void onClick(int sourceId) {
        switch (sourceId) {
            // Example: tapping labelText4 fires mCallback9, so this case runs, and tapping
            // labelText3 with id 8 reaches mutable19 through case 8.
            case 9: {
                final ReminderListViewModel2 viewModel = this.viewModel;
                if ((viewModel) != (null)) {
                    kotlin.Unit value = kotlin.Unit.INSTANCE;
                    viewModel.mutable19.j(new Event(value));
                }
                break;
            }
            case 6: {
                final ReminderListViewModel2 viewModel1 = this.viewModel;
                if ((viewModel1) != (null)) {
                    kotlin.Unit value1 = kotlin.Unit.INSTANCE;
                    viewModel1.mutable20.j(new Event(value1));
                }
                break;
            }
            case 7: {
                final ReminderListViewModel2 viewModel2 = this.viewModel;
                if ((viewModel2) != (null)) {
                    kotlin.Unit value2 = kotlin.Unit.INSTANCE;
                    viewModel2.mutable24.j(new Event(value2));
                }
                break;
            }
            case 8: {
                final ReminderListViewModel2 viewModel3 = this.viewModel;
                if ((viewModel3) != (null)) {
                    kotlin.Unit value3 = kotlin.Unit.INSTANCE;
                    viewModel3.mutable19.j(new Event(value3));
                }
                break;
            }
            case 1: {
                final ReminderListViewModel2 viewModel4 = this.viewModel;
                if ((viewModel4) != (null)) {
                    kotlin.Unit value4 = kotlin.Unit.INSTANCE;
                    viewModel4.mutable2.j(new Event(value4));
                }
                break;
            }
            case 2: {
                final ReminderListViewModel2 viewModel5 = this.viewModel;
                if ((viewModel5) != (null)) {
                    kotlin.Unit value5 = kotlin.Unit.INSTANCE;
                    viewModel5.mutable9.j(new Event(value5));
                }
                break;
            }
            case 3: {
                final ReminderListViewModel2 viewModel6 = this.viewModel;
                if ((viewModel6) != (null)) {
                    kotlin.Unit value6 = kotlin.Unit.INSTANCE;
                    viewModel6.mutable1.j(new Event(value6));
                }
                break;
            }
            case 4: {
                final ReminderListViewModel2 viewModel7 = this.viewModel;
                if ((viewModel7) != (null)) {
                    kotlin.Unit value7 = kotlin.Unit.INSTANCE;
                    viewModel7.mutable5.j(new Event(value7));
                }
                break;
            }
            case 5: {
                final ReminderListViewModel2 viewModel8 = this.viewModel;
                if ((viewModel8) != (null)) {
                    kotlin.Unit value8 = kotlin.Unit.INSTANCE;
                    viewModel8.mutable3.j(new Event(value8));
                }
                break;
            }
            default:
                break;
        }
    }

    public ReminderBinding(View root) {
        // Size 27 covers indexes 0 to 26, the highest being image6 in VIEWS_WITH_IDS.
        this(root, androidx.databinding.e_2.P(root, 27, VIEWS_WITH_IDS));
    }

    private ReminderBinding(View root, Object[] bindings) {

        // The pickers go in as 15, 18, 17 and 16, which are numberPicker1 to numberPicker4 in
        // VIEWS_WITH_IDS. The linear layouts and images follow the same pattern, so the argument
        // order follows the resource names, not the index order.
        super(root,
                ((ImageView) bindings[2]),
                ((ImageView) bindings[3]),
                ((ImageView) bindings[4]),
                ((ImageView) bindings[5]),
                ((EditText) bindings[13]),
                ((FrameLayout) bindings[0]),
                ((ImageView) bindings[21]),
                ((ImageView) bindings[22]),
                ((ImageView) bindings[23]),
                ((ImageView) bindings[24]),
                ((ImageView) bindings[25]),
                ((ImageView) bindings[26]),
                ((LinearLayout) bindings[10]),
                ((LinearLayout) bindings[14]),
                ((LinearLayout) bindings[20]),
                ((LinearLayout) bindings[12]),
                ((NumberPicker) bindings[15]),
                ((NumberPicker) bindings[18]),
                ((NumberPicker) bindings[17]),
                ((NumberPicker) bindings[16]),
                ((MaterialProgressBar) bindings[19]),
                ((View) bindings[1]),
                ((TextView) bindings[6]),
                ((TextView) bindings[7]),
                ((TextView) bindings[8]),
                ((TextView) bindings[9]),
                ((TextView) bindings[11])

        );

        // Only the frame, divider, images and labels taken from indexes 0 to 9 are given a null
        // tag here; the id-mapped views are not touched.
        firstImage.setTag(null);
        secondImage.setTag(null);
        thirdImage.setTag(null);
        fourthImage.setTag(null);
        frame.setTag(null);
        divider.setTag(null);
        labelText1.setTag(null);
        labelText2.setTag(null);
        labelText3.setTag(null);
        labelText4.setTag(null);
        root.setTag(R.id.dataBinding, this);
        mCallback6 = new ClickListener(this, 6);
        mCallback4 = new ClickListener(this, 4);
        mCallback2 = new ClickListener(this, 2);
        mCallback9 = new ClickListener(this, 9);
        mCallback7 = new ClickListener(this, 7);
        mCallback5 = new ClickListener(this, 5);
        mCallback3 = new ClickListener(this, 3);
        mCallback1 = new ClickListener(this, 1);
        mCallback8 = new ClickListener(this, 8);
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        Q();
    }

    /**
     * Swaps the flags to 0 under the lock and works on the copy, so a setViewModel running at the
     * same time either lands before the swap and is consumed or lands after it and stays set for
     * the next pass. Bit 0x1 on its own leads to no view work here.
     */
    @Override
    public final void M() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // flag 0x2 is only set by the constructor, so listeners are attached once
        if ((dirtyFlags & 0x2L) != 0) {
            this.firstImage.setOnClickListener(mCallback2);
            this.secondImage.setOnClickListener(mCallback3);
            this.thirdImage.setOnClickListener(mCallback4);
            this.fourthImage.setOnClickListener(mCallback5);
            this.divider.setOnClickListener(mCallback1);
            this.labelText1.setOnClickListener(mCallback6);
            this.labelText2.setOnClickListener(mCallback7);
            this.labelText3.setOnClickListener(mCallback8);
            this.labelText4.setOnClickListener(mCallback9);
        }
    }

    /**
     * True while either bit is pending, for example 0x1 right after setViewModel until the next M.
     */
    @Override
    public final boolean N() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The field is written before the flag, so a click on the same thread afterwards already sees
     * the new model; passing null makes every later click a no-op.
     */
    @Override
    public final void setViewModel(ReminderListViewModel2 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        C();
        super.Q();
    }

}
