/*
 * Gives a() as one entry point that returns activity.f() as a CreationExtras; the index fixed at
 * construction is switched on, but no path uses it to change the result.
 */
package app.settings;

public final class ActivityExtrasAccessor extends xa.i_2 implements wa.a_2 {
	public final int index;
	public final androidx.activity.n_2 activity;

	public ActivityExtrasAccessor(androidx.activity.n_2 activity, int i) {
		super(0);
		this.index = i;
		this.activity = activity;
	}

	@Override
	public final Object a() {
		switch (this.index) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				return getCreationExtras();
			default:
				return getCreationExtras();
		}
	}
	
	/**
	 * Each case and the default make the same call, so any int index, inside or outside 0–7,
	 * yields activity.f().
	 */
	public final androidx.lifecycle.viewmodel.CreationExtras getCreationExtras() {
		switch (this.index) {
			case 0: return (this.activity.f());
			case 1: return (this.activity.f());
			case 2: return (this.activity.f());
			case 3: return (this.activity.f());
			case 4: return (this.activity.f());
			case 5: return (this.activity.f());
			case 6: return (this.activity.f());
			case 7: return (this.activity.f());
			default: return (this.activity.f());
		}
	}
}
