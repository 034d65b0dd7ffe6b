// Stand-in for the consent library's manager: holds the consent and location status it is given.
package com.epomapps.android.consent;

import android.content.Context;

import com.epomapps.android.consent.model.ConsentStatus;
import com.epomapps.android.consent.model.LocationStatus;

public class ConsentInformationManager {
    private static ConsentInformationManager instance;
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
    private LocationStatus locationStatus = LocationStatus.UNKNOWN;

    public static synchronized ConsentInformationManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformationManager();
        }
        return instance;
    }

    public ConsentStatus getConsentStatus() {
        return consentStatus;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }

    public LocationStatus getLocationStatus() {
        return locationStatus;
    }

    public void setLocationStatus(LocationStatus locationStatus) {
        this.locationStatus = locationStatus;
    }
}
