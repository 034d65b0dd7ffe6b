// Stand-in for Chartboost's errors: why an impression failed.
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError {
        INVALID_CREDENTIALS, NO_AD_FOUND
    }
}
