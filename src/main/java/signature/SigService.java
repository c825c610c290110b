package signature;

/**
 * The check of the app's signature: the id a signature is made for, and the check of a signature
 * made for it.
 */
public interface SigService {

    /** The id to sign for, or null when there is none yet. */
    String getId();

    /**
     * Checks the signature made for id at timestamp: 0 when it is valid, 1 when it is not, any
     * other value when no answer could be had.
     */
    int check(String id, String sig, String timestamp);
}
