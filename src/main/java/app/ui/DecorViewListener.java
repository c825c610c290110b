package app.ui;

import android.util.Log;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.reminders.TimeWrapper;
import app.ui.dialogs.TimePickerDialogFragment2;
import com.cytatro.sync.SyncWorker;
import com.cytatro.ux.sync.SyncAuthActivity;
import intrinsics.KotlinIntrinsics;
import net.simonvt.numberpicker.NumberPicker;

import java.util.Calendar;

/**
 * One listener class for several screens; the kind given with the target says which role it
 * plays:
 * 1 - the consent update of the ads view model failed: the error is logged;
 * 3 - pull to refresh on a reminder list: starts a sync;
 * 4 - the completed list's search box was closed: the whole list is shown again;
 * 6 - the day wheel of the time picker moved: the picked time moves by as many days;
 * 7 - pull to refresh on the sign-in form: nothing is reloaded, so the spinner stops at once.
 */
public final class DecorViewListener implements SwipeRefreshLayout.OnRefreshListener, NumberPicker.OnValueChangeListener, SearchView.OnCloseListener, c8.b_2, z6.d_2 {
    public final int kind;
    public final Object target;

    public DecorViewListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a(final c8.f_2 formError) {
        // The ads start only after a successful update, so a failure leaves them off.
        Log.w("AdsViewModel", formError.a + ": " + formError.b);
    }

    @Override
    public final void onRefresh() {
        if (this.kind == 7) {
            final SyncAuthActivity activity = (SyncAuthActivity) this.target;
            KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
            activity.binding.swipeLayout.setRefreshing(false);
            return;
        }
        final ReminderListViewModel viewModel = (ReminderListViewModel) this.target;
        KotlinIntrinsics.checkNotNullParameter(viewModel, "this$0");
        // Only starts a sync; the sync status broadcast turns the spinner off.
        SyncWorker.Companion.startSync(viewModel.context);
    }

    @Override
    public final boolean onClose() {
        final DayListViewModel viewModel = (DayListViewModel) this.target;
        KotlinIntrinsics.checkNotNullParameter(viewModel, "this$0");
        DayListViewModel.applyFilter(viewModel, "");
        // false lets the search view clear and collapse itself as usual.
        return false;
    }

    @Override
    public final void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
        final TimePickerDialogFragment2 fragment = (TimePickerDialogFragment2) this.target;
        KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
        final TimeWrapper timeWrapper = fragment.initTimeWrapper;
        if (timeWrapper == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("initTimeWrapper");
            throw null;
        }
        // Calendar days rather than 24-hour steps, so a daylight saving change keeps the clock
        // time: 3 steps forward is the same time three days later.
        timeWrapper.calendar.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
    }

    /**
     * Kinds 1 and 2 also listen to the remote config fetch of the promo and sign-in view models
     * (target: the config): a failed fetch is logged and the config keeps its defaults.
     */
    @Override
    public final void onComplete(final z6.h_2 task) {
        if (!task.i()) {
            Log.w("RemoteConfig", "fetch failed", task.f());
        }
    }
}
