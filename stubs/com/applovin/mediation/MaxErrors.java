// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which no registry here serves: no ads are served in this build.
// The error every load of the stand-in ends with.
package com.applovin.mediation;

public final class MaxErrors {
    private MaxErrors() {
    }

    public static MaxError noFill() {
        return new MaxError() {
            @Override
            public int getCode() {
                return 204;
            }

            @Override
            public String getMessage() {
                return "No ads are served in this build.";
            }

            @Override
            public String toString() {
                return "MaxError{code=204, message=" + getMessage() + "}";
            }
        };
    }
}
