/*
 * Mutable box around one value, public and reassignable.
 */
package app.provider;

/**
 * Holds one value.
 */
public class Holder {
    public Object value;

    public Holder(Object value) {
        this.value = value;
    }
}
