package app.callbacks;

/**
 * A callback that points back at its owner, with the kind of call it stands for.
 */
public final class DelegateCallback {
    public final Object owner;
    public final int kind;

    public DelegateCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
