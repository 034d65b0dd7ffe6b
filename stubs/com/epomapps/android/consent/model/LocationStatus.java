// Stand-in for the consent library's user location answer.
package com.epomapps.android.consent.model;

public enum LocationStatus {
    UNKNOWN, IN_EEA, NOT_IN_EEA
}
