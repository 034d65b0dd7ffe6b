// Stand-in for the AdClient SDK's configuration keys: the keys the project passes.
package com.adclient.android.sdk.type;

public enum ParamsType {
    AD_PLACEMENT_KEY("placementKey"), ADTYPE("adType"), AD_SERVER_URL("serverUrl"), VIEW_BACKGROUND("viewBackground"),
    TEXT_ALIGN("textAlign"), REFRESH_INTERVAL("refreshInterval"), CUSTOM("custom"),
    TITLE_BACKGROUND_RES_ID("titleBackgroundResId");

    private final String urlField;

    ParamsType(String urlField) {
        this.urlField = urlField;
    }

    public String getUrlField() {
        return urlField;
    }
}
