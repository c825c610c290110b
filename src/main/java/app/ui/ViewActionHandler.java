/*
 * Callback whose constructor fixes both its kind and its owner type. Built with a
 * CalendarFragment, it takes ClickData and passes the day's time wrapper, with the clicked grid
 * cell's view, to CalendarDayActivity's launcher. Built with an ActivatedActivity, it takes Unit,
 * hides its view, removes it from the activity's linear layout, and refreshes the main view model
 * once only one child is left.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.x_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytatro.ux.ActivatedActivity;
import com.cytatro.ux.CalendarDayActivity;

import intrinsics.KotlinIntrinsics;
import functions.ValueCallback;
import kotlin.Unit;

public final class ViewActionHandler implements ValueCallback {
    public final int kind;
    /**
     * Typed Object because it holds a CalendarFragment for kind 1 and an ActivatedActivity for
     * kind 0; invoke casts it according to kind.
     */
    public final Object owner;
    public final View view;

    public ViewActionHandler(final CalendarFragment owner, final View view) {
        this.kind = 1;
        this.owner = owner;
        this.view = view;
    }

    public ViewActionHandler(final View view, final ActivatedActivity owner) {
        this.kind = 0;
        this.view = view;
        this.owner = owner;
    }

    @Override
    public final Object invoke(final Object o) {
        final Unit unit = Unit.INSTANCE;
        final Object owner = this.owner;
        final int kind = this.kind;
        final View view = this.view;
        switch (kind) {
            // The constructors only ever set kinds 0 and 1, so this branch runs for kind 1.
            default: {
                View view2;
                final LinearLayoutManager linearLayoutManager;
                final ClickData clickData = (ClickData)o;
                final CalendarFragment calendarFragment = (CalendarFragment)owner;
                final int defaultFlag = CalendarFragment.DEFAULT_FLAG;
                KotlinIntrinsics.checkNotNullParameter(calendarFragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(view, "$view");
                KotlinIntrinsics.checkNotNullParameter(clickData, "data");
                final androidx.fragment.app.FragmentActivity activity = calendarFragment.getActivity();
                // getActivity is null while the fragment is not attached to an activity, and in
                // that case the click is dropped.
                if (activity != null) {
                    linearLayoutManager = calendarFragment.gridLayoutManager;
                    if (linearLayoutManager != null) {
                        // Falls back to the given view when the clicked cell isn't laid out.
                        final View viewByPosition = linearLayoutManager.findViewByPosition(clickData.position);
                        if (viewByPosition == null) {
                            view2 = view;
                        }
                        else {
                            view2 = viewByPosition;
                        }
                        CalendarDayActivity.launcher.start(activity, view2, clickData.timeWrapper);
                        return unit;
                    }
                    // A null gridLayoutManager with an attached activity throws instead of
                    // returning quietly.
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("gridLayoutManager");
                    throw null;
                }
                return unit;
            }
            case 0: {
                final Unit unit2 = (Unit)o;
                final ActivatedActivity activatedActivity = (ActivatedActivity)owner;
                final int defaultFlag = ActivatedActivity.DEFAULT_FLAG;
                KotlinIntrinsics.checkNotNullParameter(activatedActivity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(unit2, "it");
                view.setVisibility(8);
                activatedActivity.getBinding().linearLayout.removeView(view);
                // The count is taken after removal. With three children, removing one leaves two
                // and nothing more happens; removing the next leaves one, which calls refresh.
                if (activatedActivity.getBinding().linearLayout.getChildCount() == 1) {
                    activatedActivity.getMainViewModel().refresh();
                }
                return unit;
            }
        }
    }
}
