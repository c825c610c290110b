/*
 * Returns one of two values from a wrapped activity, chosen by a fixed index given at
 * construction. invoke() splits on the index: each even index from 0 to 28 goes to
 * viewModelStore(), and every odd index from 1 to 27 goes to viewModelFactory(), as does any index
 * outside 0..28. Each of those two methods ends up ignoring the index, because all of its branches
 * make the same call on the activity: e() for the first and h() for the second. Both fields are
 * final, so a given instance routes the same way on every call.
 */
package app.ui;

import functions.DataChangeListener;
import runtime.LambdaBase;

public final class ActivityStoreSupplier
extends LambdaBase
implements DataChangeListener {
    /**
     * Selects the branch in invoke(). Only its parity matters inside 0..28; any other value, such
     * as 29, -1 or even 30, goes to viewModelFactory().
     */
    public final int index;
    /**
     * Source of both results. It is not null-checked here, so a null activity only fails when
     * invoke() runs and calls a method on it.
     */
    public final androidx.activity.n_2 activity;

    /**
     * Any int is accepted. Out-of-range values are not rejected but are routed by invoke()'s
     * default branch.
     */
    public ActivityStoreSupplier(androidx.activity.n_2 n_2, int n) {
        super(0);
        this.index = n;
        this.activity = n_2;
    }

    /**
     * Traced: index 28 gives viewModelStore() and 27 gives viewModelFactory(), while 0 matches the
     * empty last case, leaves the switch and reaches the trailing viewModelStore() call.
     */
    @Override
    public final Object invoke() {
        switch (this.index) {
            default: {
                return this.viewModelFactory();
            }
            case 28: {
                return this.viewModelStore();
            }
            case 27: {
                return this.viewModelFactory();
            }
            case 26: {
                return this.viewModelStore();
            }
            case 25: {
                return this.viewModelFactory();
            }
            case 24: {
                return this.viewModelStore();
            }
            case 23: {
                return this.viewModelFactory();
            }
            case 22: {
                return this.viewModelStore();
            }
            case 21: {
                return this.viewModelFactory();
            }
            case 20: {
                return this.viewModelStore();
            }
            case 19: {
                return this.viewModelFactory();
            }
            case 18: {
                return this.viewModelStore();
            }
            case 17: {
                return this.viewModelFactory();
            }
            case 16: {
                return this.viewModelStore();
            }
            case 15: {
                return this.viewModelFactory();
            }
            case 14: {
                return this.viewModelStore();
            }
            case 13: {
                return this.viewModelFactory();
            }
            case 12: {
                return this.viewModelStore();
            }
            case 11: {
                return this.viewModelFactory();
            }
            case 10: {
                return this.viewModelStore();
            }
            case 9: {
                return this.viewModelFactory();
            }
            case 8: {
                return this.viewModelStore();
            }
            case 7: {
                return this.viewModelFactory();
            }
            case 6: {
                return this.viewModelStore();
            }
            case 5: {
                return this.viewModelFactory();
            }
            case 4: {
                return this.viewModelStore();
            }
            case 3: {
                return this.viewModelFactory();
            }
            case 2: {
                return this.viewModelStore();
            }
            case 1: {
                return this.viewModelFactory();
            }
            // Case 0 has no body, so control leaves the switch to the return below instead of
            // running the default branch.
            case 0: 
        }
        return this.viewModelStore();
    }

    /**
     * Every branch returns activity.e(), so the index only decides whether invoke() reaches this
     * method, not what the method returns.
     */
    public final androidx.lifecycle.d1_2 viewModelStore() {
        switch (this.index) {
            default: {
                return this.activity.e();
            }
            case 26: {
                return this.activity.e();
            }
            case 24: {
                return this.activity.e();
            }
            case 22: {
                return this.activity.e();
            }
            case 20: {
                return this.activity.e();
            }
            case 18: {
                return this.activity.e();
            }
            case 16: {
                return this.activity.e();
            }
            case 14: {
                return this.activity.e();
            }
            case 12: {
                return this.activity.e();
            }
            case 10: {
                return this.activity.e();
            }
            case 8: {
                return this.activity.e();
            }
            case 6: {
                return this.activity.e();
            }
            case 4: {
                return this.activity.e();
            }
            case 2: {
                return this.activity.e();
            }
            case 0: 
        }
        return this.activity.e();
    }

    /**
     * As in viewModelStore(), each branch here makes the same call, activity.h(), whether it is
     * one of the listed odd indices or the default.
     */
    public final androidx.lifecycle.g1_2 viewModelFactory() {
        switch (this.index) {
            default: {
                return this.activity.h();
            }
            case 27: {
                return this.activity.h();
            }
            case 25: {
                return this.activity.h();
            }
            case 23: {
                return this.activity.h();
            }
            case 21: {
                return this.activity.h();
            }
            case 19: {
                return this.activity.h();
            }
            case 17: {
                return this.activity.h();
            }
            case 15: {
                return this.activity.h();
            }
            case 13: {
                return this.activity.h();
            }
            case 11: {
                return this.activity.h();
            }
            case 9: {
                return this.activity.h();
            }
            case 7: {
                return this.activity.h();
            }
            case 5: {
                return this.activity.h();
            }
            case 3: {
                return this.activity.h();
            }
            case 1: {
                return this.activity.h();
            }
            case 0: 
        }
        return this.activity.h();
    }
}
