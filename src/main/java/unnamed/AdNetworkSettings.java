/*
 * Holds settings parsed from a server JSON config: the application id, an optional channel, the
 * placement key, the ad API base URL and the tracking data. The constructor runs parseConfig and
 * then initTracking on the same object, and both methods are public, so the object can re-read a
 * new config later.
 */
package unnamed;

import com.adclient.android.sdk.util.AdClientLog;
import com.adclient.android.sdk.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class AdNetworkSettings {
    private TrackingManager trackingManager;
    private SyncData trackingData = new SyncData();
    private JSONObject rawConfig;
    private String placementKey;
    private String baseUrl;
    private ServerConfig serverConfig;
    private int appId;
    private String channel;

    public AdNetworkSettings(JSONObject config) throws JSONException {
        parseConfig(config);
        initTracking(config);
    }

    public static boolean isEpomApp(String appKey) {
        return "EPOM_APP".equals(appKey);
    }

    /**
     * CHANNEL is optional and defaults to null. getString throws JSONException when PLACEMENT_KEY
     * or SERVE_DOMAIN is missing, and by then rawConfig, serverConfig and appId have already been
     * replaced.
     */
    public void parseConfig(JSONObject config) throws JSONException {
        this.rawConfig = config;
        this.serverConfig = ServerConfig.fromJson(config);
        this.appId = serverConfig.getApplication().getId();
        this.channel = config.optString("CHANNEL", null);

        JSONObject data = serverConfig.getApplication().getData();
        this.placementKey = data.getString("PLACEMENT_KEY");

        String serveDomain = data.getString("SERVE_DOMAIN");
        this.baseUrl = Util.getBaseUrl(serveDomain, Util.ADS_API, false);
    }

    public void initTracking(JSONObject config) {
        // The manager is created on the first call and reused afterwards, so the warning is logged
        // only when one is created here.
        if (trackingManager == null) {
            trackingManager = new TrackingManager();
            AdClientLog.w("AdClientSDK", "Tracking manager is not ready.", null);
        }
        // Replaces the empty SyncData from the field initializer with data parsed from the same
        // config.
        this.trackingData = trackingManager.parseTrackingData(config);
    }

    public String getPlacementKey() {
        return placementKey;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public SyncData getTrackingData() {
        return trackingData;
    }

    public String getChannel() {
        return channel;
    }
}
