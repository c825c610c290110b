// Stand-in for GoogleApiClient.OnConnectionFailedListener under a shrunk name: the real
// interface of play-services-base.
package h6;

import com.google.android.gms.common.api.GoogleApiClient;

public interface h_2 extends GoogleApiClient.OnConnectionFailedListener {
}
