/*
 * Holds eight event holders for the sound settings screen. Each is exposed twice: as a mutable
 * field and as a public alias that references the very same object. No code in this class writes
 * to any of them.
 */
package app.settings;

public final class SoundViewModel extends androidx.lifecycle.a1_2 {
    /**
     * Each alias is assigned from its twin during field initialization, so it must stay declared
     * after the twin; otherwise the alias would be null.
     */
    public final androidx.lifecycle.e0_2 mutableFirstEvent = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 firstEvent = mutableFirstEvent;

    public final androidx.lifecycle.e0_2 mutableSecondEvent = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 secondEvent = mutableSecondEvent;

    public final androidx.lifecycle.e0_2 mutableThirdEvent = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 thirdEvent = mutableThirdEvent;

    public final androidx.lifecycle.e0_2 mutableFourthEvent = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 fourthEvent = mutableFourthEvent;

    public final androidx.lifecycle.e0_2 mutableFifthEvent = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 fifthEvent = mutableFifthEvent;

    public final androidx.lifecycle.e0_2 mutableSixthEvent = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 sixthEvent = mutableSixthEvent;

    public final androidx.lifecycle.e0_2 mutableSeventhEvent = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 seventhEvent = mutableSeventhEvent;

    public final androidx.lifecycle.e0_2 mutableEighthEvent = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 eighthEvent = mutableEighthEvent;

}
