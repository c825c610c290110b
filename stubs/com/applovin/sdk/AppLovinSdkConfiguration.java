// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which no registry here serves: no ads are served in this build.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
    String getCountryCode();
}
