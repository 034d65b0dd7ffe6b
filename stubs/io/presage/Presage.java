// Stand-in for Ogury's SDK (Presage): holds the API key it was started with and the user's consent.
package io.presage;

import android.content.Context;

public class Presage {
    private static Presage instance;
    private String apiKey;
    private boolean hasUserConsent;

    public static synchronized Presage getInstance() {
        if (instance == null) {
            instance = new Presage();
        }
        return instance;
    }

    public void start(String apiKey, Context context) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setHasUserConsent(boolean hasUserConsent) {
        this.hasUserConsent = hasUserConsent;
    }

    public boolean hasUserConsent() {
        return hasUserConsent;
    }
}
