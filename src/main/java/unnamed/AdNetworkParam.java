package unnamed;

/**
 * Keys of the network parameters in the server's JSON.
 */
public enum AdNetworkParam {
    AD_RETURN, AD_SPACE_NAME, AD_UNIT_ID, API_KEY, APPLICATION_ID, APPNEXT_INTERSTITIAL_TYPE, APP_SIGNATURE,
    BLOCK_ID, DISPLAY_MANAGER, GAME_ID, INTERSTITIAL_TYPE, IN_APP, PLACEMENT_ID, PLACEMENT_ID_UNITY_ADS,
    PLACEMENT_NAME, PUBLISHER_ID, PUBNATIVE_APP_TOKEN, SDK_KEY, SLOT_ID;

    public String getValue() {
        return name();
    }
}
