/*
 * Hands out one of two objects taken from the wrapped activity, chosen by the index fixed at
 * construction. Even indices from 0 to 28 make a() delegate to store(), which returns
 * activity.e(). Odd indices, and any value outside 0..28, make it delegate to factory(), which
 * returns activity.h(). The index only picks between those two calls, so many index values lead to
 * the same result.
 */
package app.pridator;

import androidx.lifecycle.d1_2;
import androidx.lifecycle.g1_2;
import wa.a_2;
import xa.i_2;

public final class ActivityViewModelProvider extends i_2 implements a_2 {
    /**
     * Only its parity within 0..28 matters to a(): 6 gives the e() result, 7 gives the h() result,
     * and 30 or -1 also give the h() result.
     */
    public final int index;
    /**
     * Source of both results, read on every call, so each call reflects the activity's current
     * state.
     */
    public final androidx.activity.n_2 activity;

    public ActivityViewModelProvider(androidx.activity.n_2 activity, int index) {
        // Passes 0 to the i_2 constructor, as this object is built.
        super(0);
        this.index = index;
        this.activity = activity;
    }

    /**
     * Returns store() for even indices 0 through 28 and factory() for everything else. For
     * example, index 12 gives activity.e(), index 13 gives activity.h(), and index 29 falls
     * through to default and gives activity.h().
     */
    @Override
    public final Object a() {
        switch (this.index) {
            case 0:
                return store();
            case 1:
                return factory();
            case 2:
                return store();
            case 3:
                return factory();
            case 4:
                return store();
            case 5:
                return factory();
            case 6:
                return store();
            case 7:
                return factory();
            case 8:
                return store();
            case 9:
                return factory();
            case 10:
                return store();
            case 11:
                return factory();
            case 12:
                return store();
            case 13:
                return factory();
            case 14:
                return store();
            case 15:
                return factory();
            case 16:
                return store();
            case 17:
                return factory();
            case 18:
                return store();
            case 19:
                return factory();
            case 20:
                return store();
            case 21:
                return factory();
            case 22:
                return store();
            case 23:
                return factory();
            case 24:
                return store();
            case 25:
                return factory();
            case 26:
                return store();
            case 27:
                return factory();
            case 28:
                return store();
            default:
                return factory();
        }
    }

    /**
     * Every branch, including default, returns activity.e(), so the index has no effect here; an
     * odd index still yields e().
     */
    public final d1_2 store() {
        switch (this.index) {
            case 0:
                return this.activity.e();
            case 2:
                return this.activity.e();
            case 4:
                return this.activity.e();
            case 6:
                return this.activity.e();
            case 8:
                return this.activity.e();
            case 10:
                return this.activity.e();
            case 12:
                return this.activity.e();
            case 14:
                return this.activity.e();
            case 16:
                return this.activity.e();
            case 18:
                return this.activity.e();
            case 20:
                return this.activity.e();
            case 22:
                return this.activity.e();
            case 24:
                return this.activity.e();
            case 26:
                return this.activity.e();
            default:
                return this.activity.e();
        }
    }

    /**
     * Every branch, including default, returns activity.h(), so calling this with an even index
     * still yields h().
     */
    public final g1_2 factory() {
        switch (this.index) {
            case 1:
                return this.activity.h();
            case 3:
                return this.activity.h();
            case 5:
                return this.activity.h();
            case 7:
                return this.activity.h();
            case 9:
                return this.activity.h();
            case 11:
                return this.activity.h();
            case 13:
                return this.activity.h();
            case 15:
                return this.activity.h();
            case 17:
                return this.activity.h();
            case 19:
                return this.activity.h();
            case 21:
                return this.activity.h();
            case 23:
                return this.activity.h();
            case 25:
                return this.activity.h();
            case 27:
                return this.activity.h();
            default:
                return this.activity.h();
        }
    }
}
