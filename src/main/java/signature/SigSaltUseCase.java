package signature;

/**
 * Signs values with the app's salt; {@link signatureimpl.SigSaltUseCaseImpl} does the signing.
 */
public interface SigSaltUseCase {
}
