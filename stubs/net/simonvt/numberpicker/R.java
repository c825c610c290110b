// Stand-in for the resource class of net.simonvt.numberpicker (android-numberpicker): its one id
// used here is the app's own np__numberpicker_input, which the stand-in NumberPicker gives its
// text field.
package net.simonvt.numberpicker;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int np__numberpicker_input = com.cytatro.R.id.np__numberpicker_input;

        private id() {
        }
    }
}
