/*
 * Binds a screen of a toolbar, banner, swipe-refresh list, hint and seven clickable views to a
 * ReminderListViewModel, turning each click into a view-model call or an Event. The constructor
 * casts the bound views into CalendarDayBinding, tags the root with this binding and builds seven
 * ClickListener objects, each with the source id that onClick switches on. It then sets dirty bit
 * 0x2 so that M attaches those listeners; M and N share mDirtyFlags under the object's lock.
 * onClick reads the view model at click time, so the view model can be assigned after the
 * listeners are attached.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callback.ClickHandler;
import callback.ClickListener;
import com.cytatro.R;
import com.cytatro.ui.banner.BannerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import app.settings2.Event;
import app.ui.ReminderListViewModel;

public final class BannerListBinding extends CalendarDayBinding implements ClickHandler {

    // Maps view ids to their index in the bound views array
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();

        VIEWS_WITH_IDS.put(R.id.toolbar, 8);
        VIEWS_WITH_IDS.put(R.id.bannerView, 9);
        VIEWS_WITH_IDS.put(R.id.swipeRefreshLayout, 10);
        VIEWS_WITH_IDS.put(android.R.id.list, 11);
        VIEWS_WITH_IDS.put(R.id.hint, 12);
        VIEWS_WITH_IDS.put(R.id.linear1, 13);
    }

    /**
     * Seven listeners with ids 1 to 7, each attached to exactly one view in M; the number a
     * listener was built with picks its branch in onClick.
     */
    public final ClickListener mCallback1;

    public final ClickListener mCallback2;

    public final ClickListener mCallback3;

    public final ClickListener mCallback4;

    public final ClickListener mCallback5;

    public final ClickListener mCallback6;

    public final ClickListener mCallback7;

    /**
     * Bit 0x2 means the click listeners still need attaching. The -1L start is replaced by 2L in
     * the constructor, so after construction only that bit is set.
     */
    public long mDirtyFlags = -1L;

    /**
     * Routes a click by the id its ClickListener was built with: 2 and 5 call editSelected and
     * viewSelected directly, 1, 3, 6 and 7 go to the reschedule, snooze, detail and share event
     * fields, and 4 goes to the delete field. Unknown ids reach default and do nothing.
     */
    @Override
    public final void onClick(int sourceId) {
        ReminderListViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = false;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;

        // Every case re-reads this.viewModel and skips the action when it is null, so clicks
        // before binding do nothing. Only case 4 carries data: the selection returned by
        // getSelectedReminders() at click time. The other posted events carry kotlin.Unit.INSTANCE.
        switch (sourceId) {
            case 5: {
                viewModel = this.viewModel;
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.viewSelected();
                }
                break;

            }
            case 3: {
                viewModel = this.viewModel;
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {

                    viewModel.mutableSnoozeEvent.j(new Event(unit));
                }
                break;

            }
            case 7: {
                viewModel = this.viewModel;
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {

                    viewModel.mutableShareEvent.j(new Event(unit));
                }
                break;

            }
            case 1: {
                viewModel = this.viewModel;
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {

                    viewModel.mutableRescheduleEvent.j(new Event(unit));
                }
                break;

            }
            case 2: {
                viewModel = this.viewModel;
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {

                    viewModel.editSelected();

                }
                break;

            }
            // Example: tapping textView6 fires mCallback4, built with 4, so this branch runs; an
            // empty selection is not filtered out and still goes into the Event.
            case 4: {
                viewModel = this.viewModel;
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.mutableDeleteEvent.j(new Event(viewModel.getSelectedReminders()));
                }
                break;

            }
            case 6: {
                viewModel = this.viewModel;
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {

                    viewModel.mutableDetailEvent.j(new Event(unit));
                }
                break;

            }
            default:
                break;
        }
    }

    public BannerListBinding(View root) {
        // The count 14 is one past the highest index 13 used below: slots 0 to 7 are the root and
        // the views not in VIEWS_WITH_IDS, and 8 to 13 are the VIEWS_WITH_IDS entries.
        this(root, androidx.databinding.e_2.P(root, 14, VIEWS_WITH_IDS));
    }

    private BannerListBinding(View root, Object[] bindings) {

        super(root,
                ((BannerView) bindings[9]),
                ((FloatingActionButton) bindings[1]),
                ((TextView) bindings[12]),
                ((LinearLayout) bindings[13]),
                ((RecyclerView) bindings[11]),
                ((TextView) bindings[2]),
                ((TextView) bindings[6]),
                ((TextView) bindings[3]),
                ((TextView) bindings[5]),
                ((TextView) bindings[7]),
                ((TextView) bindings[4]),
                ((RelativeLayout) bindings[0]),
                ((SwipeRefreshLayout) bindings[10]),
                ((Toolbar) bindings[8])

        );

        // The root layout and the seven clickable views get a null tag once the superclass has
        // stored them; the root view then carries this binding under R.id.dataBinding.
        this.floatingActionButton.setTag(null);
        this.textView1.setTag(null);
        this.textView2.setTag(null);
        this.textView3.setTag(null);
        this.textView4.setTag(null);
        this.textView5.setTag(null);
        this.textView6.setTag(null);
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        mCallback7 = new ClickListener(this, 7);
        mCallback5 = new ClickListener(this, 5);
        mCallback6 = new ClickListener(this, 6);
        mCallback3 = new ClickListener(this, 3);
        mCallback4 = new ClickListener(this, 4);
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        Q();
    }

    /**
     * Takes and clears the flags in one locked step, so a bit set by another thread during the
     * swap is kept for the next pass instead of being lost, and the view work runs outside the
     * lock. Only bit 0x2 triggers anything: after the constructor's 2L, one pass attaches all
     * seven listeners, and later passes find 0 unless a bit is set again.
     */
    @Override
    public final void M() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.floatingActionButton.setOnClickListener(mCallback1);
            this.textView1.setOnClickListener(mCallback2);
            this.textView2.setOnClickListener(mCallback6);
            this.textView3.setOnClickListener(mCallback3);
            this.textView4.setOnClickListener(mCallback5);
            this.textView5.setOnClickListener(mCallback7);
            this.textView6.setOnClickListener(mCallback4);
        }
    }

    /**
     * Reports true while any bit is set, for example 2L right after construction, and false once M
     * has cleared the flags.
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

}
