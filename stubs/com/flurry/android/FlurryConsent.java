// Stand-in for Flurry's consent: holds the consent flag it is given.
package com.flurry.android;

import java.util.Map;

public class FlurryConsent {
    private final boolean consentGiven;

    public FlurryConsent(boolean consentGiven, Map<String, String> consentStrings) {
        this.consentGiven = consentGiven;
    }

    public boolean isConsentGiven() {
        return consentGiven;
    }
}
