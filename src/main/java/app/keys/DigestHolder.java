package app.keys;

import java.security.MessageDigest;

/**
 * Holds one message digest that a key is hashed with.
 */
public final class DigestHolder {
    public final MessageDigest digest;

    public DigestHolder(MessageDigest digest) {
        this.digest = digest;
    }
}
