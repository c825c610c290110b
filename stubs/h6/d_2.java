// Stand-in for GoogleApiClient.ConnectionCallbacks under a shrunk name: the real interface of
// play-services-base.
package h6;

import com.google.android.gms.common.api.GoogleApiClient;

public interface d_2 extends GoogleApiClient.ConnectionCallbacks {
}
