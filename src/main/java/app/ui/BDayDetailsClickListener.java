/*
 * Handles clicks on BDayDetailsActivity views for the birthday view model. Each click posts a new
 * Event wrapping Unit to one of four fields, chosen by rawclass: 0 goes to _loading, 1 to _error,
 * 2 to _sync and any other value to _count.
 */
package app.ui;

import android.view.View;

import com.cytatro.ux.BDayDetailsActivity;

import kotlin.Unit;
import intrinsics.KotlinIntrinsics;
import app.settings2.Event;

public final class BDayDetailsClickListener implements View.OnClickListener {
    public final int rawclass;
    public final BDayDetailsActivity appOpenAdManager;

    public BDayDetailsClickListener(BDayDetailsActivity appOpenAdManager, int rawclass) {
        this.rawclass = rawclass;
        this.appOpenAdManager = appOpenAdManager;
    }

    @Override
    public final void onClick(View v) {
        Unit unit = Unit.INSTANCE;
        switch (this.rawclass) {
            case 0:
                // Fails fast, naming this$0, if the captured activity is null, before the view
                // model is reached.
                KotlinIntrinsics.checkNotNullParameter(this.appOpenAdManager, "this$0");
                // A new Event object is built on every click, so repeated taps post distinct
                // values rather than the same one again.
                this.appOpenAdManager.getBirthdayViewModel()._loading.setValue(new Event(unit));
                return;
            case 1:
                KotlinIntrinsics.checkNotNullParameter(this.appOpenAdManager, "this$0");
                this.appOpenAdManager.getBirthdayViewModel()._error.setValue(new Event(unit));
                return;
            case 2:
                KotlinIntrinsics.checkNotNullParameter(this.appOpenAdManager, "this$0");
                this.appOpenAdManager.getBirthdayViewModel()._sync.setValue(new Event(unit));
                return;
            default:
                KotlinIntrinsics.checkNotNullParameter(this.appOpenAdManager, "this$0");
                this.appOpenAdManager.getBirthdayViewModel()._count.setValue(new Event(unit));
                return;
        }
    }
}
