/*
 * Shows a small dialog with a copy row and a send row for a reminder. It reaches two view models
 * lazily: ReminderViewModel, whose creation extras come from the host activity and which receives
 * the copy or send request, and ExtendedActionsViewModel, built on the owner produced in the
 * constructor. After a tap, the row's listener fires the actions stream, and D attaches an
 * EventObserver around ClickAction(this, 1) to that stream.
 */
package app.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelLazy;

import app.settings2.EventObserver;
import app.ui.ClickAction;
import app.ui.CreationExtrasProvider;
import app.ui.DefaultFactoryProvider;
import app.ui.ViewModelOwnerSupplier;
import app.ui.ViewModelStoreProvider;

import com.cytatro.R;

public final class ExtendedActionsDialogFragment extends g7.e_2 {

    public static final int initialTab = 0;

    public final ViewModelLazy model = s6.b0_2.e(this, xa.q.a(ReminderViewModel.class),
            new androidx.fragment.app.e1_2(19, this), () -> requireActivity().getDefaultViewModelCreationExtras(), new androidx.fragment.app.e1_2(20, this));

    /**
     * It is built in the constructor because its store, its extras and its factory all depend on
     * the same owner from ownerProducer.
     */
    public final ViewModelLazy actionsViewModel;

    public ExtendedActionsDialogFragment() {
        androidx.fragment.app.e1_2 ownerProducer = new androidx.fragment.app.e1_2(21, this);
        ka.d_2[] modes = ka.d_2.$VALUES;
        ka.c_2 owner = n6.e_2.m(ownerProducer);
        this.actionsViewModel = s6.b0_2.e(this, xa.q.a(ExtendedActionsViewModel.class), new ViewModelStoreProvider(owner, 2), new CreationExtrasProvider(owner, 2), new ViewModelOwnerSupplier(this, owner, 2));
    }

    @Override
    public final View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ma.d_2.n(inflater, "inflater");
        // With attachToRoot true, inflate adds the layout to container and returns container
        // itself, so the findViewById calls search from there.
        View view = inflater.inflate(R.layout.dialog_reminder_extended_actions, container, true);
        ((TextView) view.findViewById(R.id.dialog_copy_reminder)).setOnClickListener(new ExtendedActionClickListener(this, 0));
        ((TextView) view.findViewById(R.id.dialog_send_reminder)).setOnClickListener(new ExtendedActionClickListener(this, 1));
        ((ExtendedActionsViewModel) this.actionsViewModel.getValue()).actions.d(this.r(), new EventObserver(new ClickAction(this, 1)));
        return view;
    }
}
