/*
 * Binds a reminder panel built from 27 view slots. The constructor casts each slot into
 * NumberPickerFormBinding, creates nine ClickListeners with ids 1 to 9 and sets dirtyFlags to bit
 * 2. M takes and clears the flags under the lock, and when bit 2 was set it attaches the listeners
 * to four images, the divider and four labels. setViewModel stores the model and raises bit 1.
 * onObservableChanged maps each id to one of nine fields of that model and passes each a new Event
 * wrapping kotlin.Unit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatro.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import net.simonvt.numberpicker.NumberPicker;

import app.settings2.Event;
import app.ui.ReminderListViewModel2;
import app.ui.callback.ClickHandler;
import app.ui.callback.ClickListener;

public final class NumberPickerPanelBinding extends NumberPickerFormBinding implements ClickHandler {
    /**
     * Slots 10 to 26 are keyed by id. Slots 0 to 9 (frame, divider, four images, four labels) are
     * not, and the 27 passed to P is one past the last slot, 26.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    // bit 1: view model changed, bit 2: click listeners still to be bound
    public long dirtyFlags = -1L;
    static {
        viewIndexMap.put(R.id.linear1, 10);
        viewIndexMap.put(R.id.textSendReminderTitle, 11);
        viewIndexMap.put(R.id.linear4, 12);
        viewIndexMap.put(R.id.edit1, 13);
        viewIndexMap.put(R.id.linear2, 14);
        viewIndexMap.put(R.id.numberPicker1, 15);
        viewIndexMap.put(R.id.numberPicker2, 16);
        viewIndexMap.put(R.id.numberPicker3, 17);
        viewIndexMap.put(R.id.numberPicker4, 18);
        viewIndexMap.put(R.id.progressBar1, 19);
        viewIndexMap.put(R.id.linear3, 20);
        viewIndexMap.put(R.id.image1, 21);
        viewIndexMap.put(R.id.image2, 22);
        viewIndexMap.put(R.id.image3, 23);
        viewIndexMap.put(R.id.image4, 24);
        viewIndexMap.put(R.id.image5, 25);
        viewIndexMap.put(R.id.image6, 26);
    }
    public NumberPickerPanelBinding(View view) {
        this(view, androidx.databinding.e_2.P(view, 27, viewIndexMap));
    }

    private NumberPickerPanelBinding(View view, Object[] objArr) {
        // For example, slot 13 (edit1) becomes editText and slot 11 (textSendReminderTitle)
        // becomes labelText5. linear1, linear2, linear3 and linear4 (slots 10, 14, 20 and 12)
        // become topLinear, midLinear, layoutA and layoutB.
        super(view, (ImageView) objArr[2],  (ImageView) objArr[3],  (ImageView) objArr[4],  (ImageView) objArr[5],  (EditText) objArr[13],  (FrameLayout) objArr[0],  (ImageView) objArr[21],  (ImageView) objArr[22],  (ImageView) objArr[23],  (ImageView) objArr[24],  (ImageView) objArr[25],  (ImageView) objArr[26],  (LinearLayout) objArr[10],  (LinearLayout) objArr[14],  (LinearLayout) objArr[20],  (LinearLayout) objArr[12],  (NumberPicker) objArr[15],  (NumberPicker) objArr[16],  (NumberPicker) objArr[17],  (NumberPicker) objArr[18],  (MaterialProgressBar) objArr[19],  (View) objArr[1],  (TextView) objArr[6],  (TextView) objArr[7],  (TextView) objArr[8],  (TextView) objArr[9],  (TextView) objArr[11]);
        // Tags are cleared on the nine views that M gives listeners to, plus frame.
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.thirdImage.setTag(null);
        this.fourthImage.setTag(null);
        this.frame.setTag(null);
        this.divider.setTag(null);
        this.labelText1.setTag(null);
        this.labelText2.setTag(null);
        this.labelText3.setTag(null);
        this.labelText4.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Each id matches a case number in onObservableChanged. For example, clickListener2
        // carries 2, M puts it on firstImage, and case 2 posts to mutable9.
        this.clickListener6 = new ClickListener(this, 6);
        this.clickListener4 = new ClickListener(this, 4);
        this.clickListener2 = new ClickListener(this, 2);
        this.clickListener8 = new ClickListener(this, 8);
        this.clickListener9 = new ClickListener(this, 9);
        this.clickListener5 = new ClickListener(this, 5);
        this.clickListener3 = new ClickListener(this, 3);
        this.clickListener1 = new ClickListener(this, 1);
        this.clickListener7 = new ClickListener(this, 7);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        Q();
    }

    @Override
    public final void M() {
        long j;
        synchronized (this) {
            // Reading and clearing together under the lock means bit 1 from setViewModel is
            // consumed here as well, although only bit 2 leads to any work.
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Ids by view: divider 1 (mutable2), firstImage 2 (mutable9), secondImage 3 (mutable1),
        // thirdImage 4 (mutable5), fourthImage 5 (mutable3), labelText1 6 (mutable6), labelText2 7
        // (mutable7), labelText3 8 (mutable19) and labelText4 9 (mutable20). The fifth to tenth
        // images, labelText5 and editText get no listener.
        if ((j & 2) != 0) {
            this.firstImage.setOnClickListener(this.clickListener2);
            this.secondImage.setOnClickListener(this.clickListener3);
            this.thirdImage.setOnClickListener(this.clickListener4);
            this.fourthImage.setOnClickListener(this.clickListener5);
            this.divider.setOnClickListener(this.clickListener1);
            this.labelText1.setOnClickListener(this.clickListener6);
            this.labelText2.setOnClickListener(this.clickListener7);
            this.labelText3.setOnClickListener(this.clickListener8);
            this.labelText4.setOnClickListener(this.clickListener9);
        }
    }
    public final ClickListener clickListener6;
    public final ClickListener clickListener4;
    public final ClickListener clickListener2;
    public final ClickListener clickListener8;
    public final ClickListener clickListener9;
    public final ClickListener clickListener5;
    public final ClickListener clickListener3;
    public final ClickListener clickListener1;
    public final ClickListener clickListener7;
    @Override
    public final boolean N() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }
    @Override
    public final void setViewModel(ReminderListViewModel2 viewModel) {
        // A new model is used by the very next onObservableChanged call, since each case reads
        // this.viewModel when it runs; M makes no view change for bit 1.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        C();
        Q();
    }
    @Override
    public final void onObservableChanged(int i) {
        // The one shared Unit instance is wrapped in a new Event on each call.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (i) {
            case 1:
                ReminderListViewModel2 viewModel = this.viewModel;
                // Any id arriving while viewModel is null does nothing, and ids outside 1 to 9
                // fall to default and also do nothing.
                if ((viewModel == null ? 0 : 1) != 0) {
                    viewModel.mutable2.j(new Event<>(unit));
                    return;
                }
                return;
            case 2:
                ReminderListViewModel2 viewModel2 = this.viewModel;
                if ((viewModel2 == null ? 0 : 1) != 0) {
                    viewModel2.mutable9.j(new Event<>(unit));
                    return;
                }
                return;
            case 3:
                ReminderListViewModel2 viewModel3 = this.viewModel;
                if ((viewModel3 == null ? 0 : 1) != 0) {
                    viewModel3.mutable1.j(new Event<>(unit));
                    return;
                }
                return;
            case 4:
                ReminderListViewModel2 viewModel4 = this.viewModel;
                if ((viewModel4 == null ? 0 : 1) != 0) {
                    viewModel4.mutable5.j(new Event<>(unit));
                    return;
                }
                return;
            case 5:
                ReminderListViewModel2 viewModel5 = this.viewModel;
                if ((viewModel5 == null ? 0 : 1) != 0) {
                    viewModel5.mutable3.j(new Event<>(unit));
                    return;
                }
                return;
            case 6:
                ReminderListViewModel2 viewModel6 = this.viewModel;
                if ((viewModel6 == null ? 0 : 1) != 0) {
                    viewModel6.mutable6.j(new Event<>(unit));
                    return;
                }
                return;
            case 7:
                ReminderListViewModel2 viewModel7 = this.viewModel;
                if ((viewModel7 == null ? 0 : 1) != 0) {
                    viewModel7.mutable7.j(new Event<>(unit));
                    return;
                }
                return;
            case 8:
                ReminderListViewModel2 viewModel8 = this.viewModel;
                if ((viewModel8 == null ? 0 : 1) != 0) {
                    viewModel8.mutable19.j(new Event<>(unit));
                    return;
                }
                return;
            case 9:
                ReminderListViewModel2 viewModel9 = this.viewModel;
                if ((viewModel9 == null ? 0 : 1) != 0) {
                    viewModel9.mutable20.j(new Event<>(unit));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
