package app.settings;

import android.view.View;

import app.settings2.Event;
import com.cytatro.ux.settings.HelpUsTranslateActivity;

public final class HelpUsClickListener implements View.OnClickListener {
	public final int index;
	public final HelpUsTranslateActivity activity;

	public HelpUsClickListener(HelpUsTranslateActivity activity, int i) {
		this.index = i;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		kotlin.Unit unit = kotlin.Unit.INSTANCE;
		int i = this.index;
		HelpUsTranslateActivity helpUsTranslateActivity = this.activity;
		// Both branches post a new Event of kotlin.Unit.INSTANCE to the view model's mutablePurchase, so a
		// click has the same effect for any index.
		switch(i) {
		case 0:
			int initialState = HelpUsTranslateActivity.$stable;
			ma.d_2.n(helpUsTranslateActivity, "this$0");
			helpUsTranslateActivity.getTranslateViewModel().mutablePurchase.setValue(new Event(unit));
			break;
		default:
			int initialState2 = HelpUsTranslateActivity.$stable;
			ma.d_2.n(helpUsTranslateActivity, "this$0");
			helpUsTranslateActivity.getTranslateViewModel().mutablePurchase.setValue(new Event(unit));
			break;
		}
	}
}
