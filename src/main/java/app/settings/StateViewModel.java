/*
 * Holds one toggle holder, also exposed as toggle, the same object.
 */
package app.settings;

public final class StateViewModel extends androidx.lifecycle.a1_2 {

    public final androidx.lifecycle.e0_2 mutableToggle = new androidx.lifecycle.e0_2();

    public final androidx.lifecycle.e0_2 toggle = mutableToggle;

}
