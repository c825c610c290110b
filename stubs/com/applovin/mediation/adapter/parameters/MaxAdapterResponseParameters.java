// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which no registry here serves: no ads are served in this build.
package com.applovin.mediation.adapter.parameters;

import android.os.Bundle;

import java.util.Map;

public interface MaxAdapterResponseParameters {
    Bundle getServerParameters();

    Map<String, Object> getLocalExtraParameters();

    String getThirdPartyAdPlacementId();
}
