/*
 * Acts as a zero-argument function that yields a CreationExtras value taken from the fragment it
 * was built with. invoke hands off to getFactory, and getFactory runs the call chain S().f() on
 * the stored fragment. Every case of both switches, default included, runs that same chain, so any
 * index value takes the same path.
 */
package app.ui;

import functions.NoArgFunction;
import lambdas.ArityLambda;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class DefaultFactoryProvider extends ArityLambda implements NoArgFunction {
    public final int index;
    public final androidx.fragment.app.u_2 fragment;

    public DefaultFactoryProvider(final androidx.fragment.app.u_2 fragment, final int n) {
        // The 0 given to the base class matches invoke, which takes no arguments.
        super(0);
        this.index = n;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
    	switch(this.index) {
    		case 0:
    			 return getFactory();
    		case 1:
    			 return getFactory();
    		case 2:
    			 return getFactory();
    		case 3:
    			 return getFactory();
    		case 4:
    			 return getFactory();
    		case 5:
    			 return getFactory();
    		case 6:
    			 return getFactory();
    		case 7:
    			 return getFactory();
    		case 8:
    			 return getFactory();
    		case 9:
    			 return getFactory();
    		case 10:
    			 return getFactory();
    		case 11:
    			 return getFactory();
    		case 12:
    			 return getFactory();
    		case 13:
    			 return getFactory();
    		case 14:
    			return getFactory();
    		case 15:
    			return getFactory();
    		case 16:
    			return getFactory();
    		default:
    			return getFactory();
    	}
    }

    public final CreationExtras getFactory() {
        // Both fields are final and set once in the constructor, so every branch works on the same
        // fragment that was given at construction.
        final int index = this.index;
        final androidx.fragment.app.u_2 fragment = this.fragment;
    	switch(index) {
    		case 0:
    			 return fragment.S().f();
    		case 1:
    			 return fragment.S().f();
    		case 2:
    			 return fragment.S().f();
    		case 3:
    			 return fragment.S().f();
    		case 4:
    			 return fragment.S().f();
    		case 5:
    			 return fragment.S().f();
    		case 6:
    			 return fragment.S().f();
    		case 7:
    			 return fragment.S().f();
    		case 8:
    			 return fragment.S().f();
    		case 9:
    			 return fragment.S().f();
    		case 10:
    			 return fragment.S().f();
    		case 11:
    			 return fragment.S().f();
    		case 12:
    			 return fragment.S().f();
    		case 13:
    			 return fragment.S().f();
    		case 14:
    			return fragment.S().f();
    		case 15:
    			return fragment.S().f();
    		case 16:
    			return fragment.S().f();
    		default:
    			return fragment.S().f();
    	}
    }
}
