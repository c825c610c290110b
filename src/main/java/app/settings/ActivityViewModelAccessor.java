/*
 * Wraps an activity and a fixed index, and a() returns one of two values from that activity:
 * activity.e(), typed d1_2, or activity.h(), typed g1_2. Which one depends only on where the index
 * lands in a()'s switch.
 */
package app.settings;

public final class ActivityViewModelAccessor extends xa.i_2 implements wa.a_2 {
	public final int index;
	public final androidx.activity.n_2 activity;

	public ActivityViewModelAccessor(androidx.activity.n_2 activity, int i) {
		super(0);
		this.index = i;
		this.activity = activity;
	}

	@Override
	public final Object a() {
		// Even indices 0–16 take the e() path; odd 1–15 and every other value, such as 17 or -1,
		// take h(). Index 8 yields activity.e() and index 18 yields activity.h(). The two getters
		// fall back to the same call as their cases, so only this switch decides.
		switch (this.index) {
			case 0:
			case 2:
			case 4:
			case 6:
			case 8:
			case 10:
			case 12:
			case 14:
			case 16:
				return getViewModelStore();
			case 1:
			case 3:
			case 5:
			case 7:
			case 9:
			case 11:
			case 13:
			case 15:
				return getViewModelFactory();
			default:
				return getViewModelFactory();
		}
	}
	
	public final androidx.lifecycle.d1_2 getViewModelStore() {
		switch (this.index) {
			case 0: return (this.activity.e());
			case 2: return (this.activity.e());
			case 4: return (this.activity.e());
			case 6: return (this.activity.e());
			case 8: return (this.activity.e());
			case 10: return (this.activity.e());
			case 12: return (this.activity.e());
			case 14: return (this.activity.e());
			default: return (this.activity.e());
		}
	}
	
	public final androidx.lifecycle.g1_2 getViewModelFactory() {
		switch (this.index) {
			case 1: return (this.activity.h());
			case 3: return (this.activity.h());
			case 5: return (this.activity.h());
			case 7: return (this.activity.h());
			case 9: return (this.activity.h());
			case 11: return (this.activity.h());
			case 13: return (this.activity.h());
			case 15: return (this.activity.h());
			default: return (this.activity.h());
		}
	}
}
