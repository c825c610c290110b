package app.provider;

/**
 * A holder made as a copy: it holds the given holder's value.
 */
public final class HolderCopy extends Holder {
    public HolderCopy(Holder source) {
        super(source == null ? null : source.value);
    }
}
