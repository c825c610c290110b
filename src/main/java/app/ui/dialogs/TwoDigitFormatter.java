/*
 * Formats picker values as at least two digits, for example 5 as "05", using the digits of the
 * current default locale. It reuses one buffer and one Formatter across calls and rebuilds the
 * Formatter only when the locale's zero digit has changed since the previous call.
 */
package app.ui.dialogs;

import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Formatter;
import java.util.Locale;

import net.simonvt.numberpicker.NumberPicker;

public final class TwoDigitFormatter implements NumberPicker.Formatter {

    public final Locale locale;

    public final StringBuilder buffer;

    public char zeroDigit;

    public final Integer[] formatArgs;

    public Formatter formatter;

    public TwoDigitFormatter() {
        Locale defaultLocale = Locale.getDefault();
        ma.d_2.m(defaultLocale, "getDefault(...)");
        this.locale = defaultLocale;
        this.buffer = new StringBuilder();
        this.zeroDigit = ' ';
        this.formatArgs = new Integer[]{0};
        this.formatter = new Formatter(this.buffer, this.locale);
        this.zeroDigit = (new DecimalFormatSymbols(this.locale)).getZeroDigit();
    }

    @Override
    public String format(int value) {
        Locale currentLocale = Locale.getDefault();
        char zeroDigit = this.zeroDigit;
        ma.d_2.k(currentLocale);
        char currentZeroDigit = (new DecimalFormatSymbols(currentLocale)).getZeroDigit();
        StringBuilder buffer = this.buffer;
        if (zeroDigit != currentZeroDigit) {
            this.formatter = new Formatter(buffer, currentLocale);
            this.zeroDigit = currentZeroDigit;
        }

        this.formatArgs[0] = value;
        // The buffer is cleared first because the Formatter appends to it and toString below
        // returns its whole content.
        buffer.delete(0, buffer.length());
        // Values of 100 or more keep all their digits, and -5 prints as "-5".
        this.formatter.format("%02d", Arrays.copyOf(this.formatArgs, this.formatArgs.length));
        String result = this.formatter.toString();
        ma.d_2.m(result, "toString(...)");
        return result;
    }
}
