// Stand-in for the AdClient SDK's targeting gender.
package com.adclient.android.sdk.type;

public enum Gender {
    MALE, FEMALE
}
