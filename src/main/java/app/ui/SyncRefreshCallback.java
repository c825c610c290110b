/*
 * Serves two listener roles for one ReminderListViewModel3: a pull-to-refresh starts a sync
 * through SyncWorker with the model's context, and e() builds a new Event wrapping Unit on every
 * call and passes it to the model's dismissed stream through j.
 */
package app.ui;

import app.settings2.Event;
import kotlin.Unit;
import intrinsics.KotlinIntrinsics;
import com.cytatro.sync.SyncWorker;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SyncRefreshCallback implements SwipeRefreshLayout.OnRefreshListener, androidx.appcompat.widget.d3_2 {
    public final ReminderListViewModel3 viewModel;

    public SyncRefreshCallback(ReminderListViewModel3 reminderListViewModel3) {
        this.viewModel = reminderListViewModel3;
    }

    @Override
    public void e() {
        ReminderListViewModel3 reminderListViewModel3 = this.viewModel;
        KotlinIntrinsics.checkNotNullParameter(reminderListViewModel3, "this$0");
        reminderListViewModel3.dismissed.j(new Event(Unit.INSTANCE));
    }

    @Override
    public void onRefresh() {
        ReminderListViewModel3 reminderListViewModel3 = this.viewModel;
        KotlinIntrinsics.checkNotNullParameter(reminderListViewModel3, "this$0");
        SyncWorker.Companion.startSync(reminderListViewModel3.context);
    }
}
