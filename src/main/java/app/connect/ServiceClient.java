/*
 * Declares what a service client offers: two ways to disconnect, minimum-version and scope
 * queries, getting the remote service, and whether sign-in is needed.
 */
package app.connect;

import com.google.android.gms.common.internal.k_2;

import java.util.Set;

public interface ServiceClient {
    void disconnect();

    void disconnect(String str);

    int getMinApkVersion();

    Set getScopes();

    void getRemoteService(k_2 accessor, Set scopes);

    boolean requiresSignIn();
}
