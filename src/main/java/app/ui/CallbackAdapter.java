/*
 * Wraps a callback so it can be registered where androidx.lifecycle.f0_2 or xa.f_2 is expected,
 * and passes each value it receives on to the callback's g. Equality and hash code follow the
 * wrapped callback alone, so two adapters around the same callback match each other in equals and
 * hashCode whatever their variant.
 */
package app.ui;

public final class CallbackAdapter implements androidx.lifecycle.f0_2, xa.f_2 {
    /**
     * Any int is accepted; each branch in a, equals and hashCode runs the same code for every
     * value.
     */
    public final int variant;
    /**
     * Receives every value passed to a, and alone decides equality and hash code.
     */
    public final wa.l_2 callback;

    public CallbackAdapter(int i, wa.l_2 valueCallback) {
        this.variant = i;
        this.callback = valueCallback;
    }

    /**
     * The value reaches callback.g unchanged, and whatever g returns is discarded.
     */
    @Override
    public final void a(Object obj) {
        switch (this.variant) {
            case 0:
                this.callback.g(obj);
                return;
            case 1:
                this.callback.g(obj);
                return;
            case 2:
                this.callback.g(obj);
                return;
            default:
                this.callback.g(obj);
                return;
        }
    }

    /**
     * obj must implement both androidx.lifecycle.f0_2 and xa.f_2 to match; anything else,
     * including null, gives false.
     */
    public final boolean equals(Object obj) {
        boolean areEqual;
        switch (this.variant) {
            case 0:
                if (obj instanceof androidx.lifecycle.f0_2) {
                    if (!(obj instanceof xa.f_2)) {
                        areEqual = false;
                        break;
                    } else {
                        // Only the two callbacks are compared, with ma.d_2.e; the adapters'
                        // variants are not compared.
                        areEqual = ma.d_2.e(this.callback, ((CallbackAdapter) ((xa.f_2) obj)).callback);
                        break;
                    }
                } else {
                    areEqual = false;
                    break;
                }
            case 1:
                if (obj instanceof androidx.lifecycle.f0_2) {
                    if (!(obj instanceof xa.f_2)) {
                        areEqual = false;
                        break;
                    } else {
                        areEqual = ma.d_2.e(this.callback, ((CallbackAdapter) ((xa.f_2) obj)).callback);
                        break;
                    }
                } else {
                    areEqual = false;
                    break;
                }
            case 2:
                if (obj instanceof androidx.lifecycle.f0_2) {
                    if (!(obj instanceof xa.f_2)) {
                        areEqual = false;
                        break;
                    } else {
                        areEqual = ma.d_2.e(this.callback, ((CallbackAdapter) ((xa.f_2) obj)).callback);
                        break;
                    }
                } else {
                    areEqual = false;
                    break;
                }
            default:
                if (obj instanceof androidx.lifecycle.f0_2) {
                    if (!(obj instanceof xa.f_2)) {
                        areEqual = false;
                        break;
                    } else {
                        areEqual = ma.d_2.e(this.callback, ((CallbackAdapter) ((xa.f_2) obj)).callback);
                        break;
                    }
                } else {
                    areEqual = false;
                    break;
                }
        }
        return areEqual;
    }

    /**
     * Uses only the callback's hash, in line with equals, which also ignores variant.
     */
    public final int hashCode() {
        switch (this.variant) {
            case 0:
                return this.callback.hashCode();
            case 1:
                return this.callback.hashCode();
            case 2:
                return this.callback.hashCode();
            default:
                return this.callback.hashCode();
        }
    }
}
