// Stand-in for the sign-in client's callbacks binder (Google sign-in internals, not rebuilt):
// the callbacks stub casts itself to it to answer a sign-in result.
package h6;

public abstract class y_2 extends app.signin.AbstractSignInCallbacks {
}
