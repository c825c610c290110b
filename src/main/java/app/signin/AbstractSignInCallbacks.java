/*
 * Abstract base that adds nothing to SignInCallbacksStub; subclasses supply the behaviour.
 */
package app.signin;

public abstract class AbstractSignInCallbacks extends SignInCallbacksStub {
}
