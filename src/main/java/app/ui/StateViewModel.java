/*
 * Holds nine androidx.lifecycle.e0_2 holders, one more for results and the Context it was given,
 * all created when the view model is built. Each of the nine is reachable under two fields, a
 * mutable name and a Live name, that point to the same object, so a value set through one is seen
 * through the other.
 */
package app.ui;

import android.content.Context;

public final class StateViewModel extends androidx.lifecycle.a1_2 {
    public final Context context;
    public final androidx.lifecycle.e0_2 mutableFirst;
    public final androidx.lifecycle.e0_2 mutableSecond;
    public final androidx.lifecycle.e0_2 mutableThird;
    public final androidx.lifecycle.e0_2 mutableFourth;
    public final androidx.lifecycle.e0_2 mutableFifth;
    public final androidx.lifecycle.e0_2 mutableSixth;
    public final androidx.lifecycle.e0_2 mutableSeventh;
    public final androidx.lifecycle.e0_2 mutableEighth;
    public final androidx.lifecycle.e0_2 mutableNinth;
    public final androidx.lifecycle.e0_2 firstLive;
    public final androidx.lifecycle.e0_2 secondLive;
    public final androidx.lifecycle.e0_2 thirdLive;
    public final androidx.lifecycle.e0_2 fourthLive;
    public final androidx.lifecycle.e0_2 fifthLive;
    public final androidx.lifecycle.e0_2 sixthLive;
    public final androidx.lifecycle.e0_2 seventhLive;
    public final androidx.lifecycle.e0_2 eighthLive;
    public final androidx.lifecycle.e0_2 ninthLive;

    /**
     * The resultEvents initializer runs before this body, so all ten holders exist once the
     * constructor returns; none is given a value here.
     */
    public StateViewModel(Context context) {
        this.context = context;
        this.mutableFirst = new androidx.lifecycle.e0_2();
        // Assigned the same object, not a copy, so both fields refer to one holder; the same
        // pairing repeats for all nine.
        this.firstLive = this.mutableFirst;
        this.mutableSecond = new androidx.lifecycle.e0_2();
        this.secondLive = this.mutableSecond;
        this.mutableThird = new androidx.lifecycle.e0_2();
        this.thirdLive = this.mutableThird;
        this.mutableFourth = new androidx.lifecycle.e0_2();
        this.fourthLive = this.mutableFourth;
        this.mutableFifth = new androidx.lifecycle.e0_2();
        this.fifthLive = this.mutableFifth;
        this.mutableSixth = new androidx.lifecycle.e0_2();
        this.sixthLive = this.mutableSixth;
        this.mutableSeventh = new androidx.lifecycle.e0_2();
        this.seventhLive = this.mutableSeventh;
        this.mutableEighth = new androidx.lifecycle.e0_2();
        this.eighthLive = this.mutableEighth;
        this.mutableNinth = new androidx.lifecycle.e0_2();
        this.ninthLive = this.mutableNinth;
    }

    /** An Event per result handed to this screen (ResultDispatcher). */
    public final androidx.lifecycle.e0_2 resultEvents = new androidx.lifecycle.e0_2();
}
