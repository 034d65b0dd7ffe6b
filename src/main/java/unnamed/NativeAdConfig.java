/*
 * Holds the fields read from one ad server response, each set through a package-private setter,
 * and later the network wrapper created for it. getExtras bundles the asset fields into a map
 * under the EXTRA_ keys. NativeAdViewHelper.prepare reads that map back with unchecked casts, so
 * the value types stored here must match those casts. The lifecycle methods do nothing until a
 * wrapper is set. destroy drops the wrapper, so any later pause, resume or destroy call also does
 * nothing.
 */
package unnamed;

import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.nativeads.asset.ImageAsset;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One ad server response, parsed by AdResponseParser, and the network wrapper NativeAdWorker set
 * up for it. pause, resume and destroy are forwarded to that wrapper.
 */
public class NativeAdConfig {

    /**
     * Each key names one entry of getExtras and the type prepare casts it to: Map<AssetType,
     * String>, ImageAsset, List<ImageAsset>, List<VideoAsset> and String, in that order.
     */
    static final String EXTRA_TEXT_ASSETS = "assets";
    static final String EXTRA_ICON = "icon";
    static final String EXTRA_IMAGES = "images";
    static final String EXTRA_VIDEOS = "videos";
    static final String EXTRA_CLICK_URL = "clickUrl";

    private String json;
    private String adType;
    private String version;
    private String message;
    private int bannerId;
    private int placementId;
    private int refreshInterval;
    private String networkName;
    private JSONObject networkParameters;
    private String clickUrl;
    private Map<AssetType, String> assets;
    private ImageAsset icon;
    private List<ImageAsset> images;
    private List<VideoAsset> videos;
    private SyncData beacons;
    private AdNetwork adNetwork;
    /**
     * This is null until the wrapper is set and again after destroy.
     */
    private NativeAdWrapper nativeAdWrapper;

    void setJson(String json) {
        this.json = json;
    }

    void setAdType(String adType) {
        this.adType = adType;
    }

    void setVersion(String version) {
        this.version = version;
    }

    void setMessage(String message) {
        this.message = message;
    }

    public int getBannerId() {
        return bannerId;
    }

    void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public int getPlacementId() {
        return placementId;
    }

    void setPlacementId(int placementId) {
        this.placementId = placementId;
    }

    void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public String getNetworkName() {
        return networkName;
    }

    void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public JSONObject getNetworkParameters() {
        return networkParameters;
    }

    void setNetworkParameters(JSONObject networkParameters) {
        this.networkParameters = networkParameters;
    }

    void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    void setAssets(Map<AssetType, String> assets) {
        this.assets = assets;
    }

    void setIcon(ImageAsset icon) {
        this.icon = icon;
    }

    void setImages(List<ImageAsset> images) {
        this.images = images;
    }

    void setVideos(List<VideoAsset> videos) {
        this.videos = videos;
    }

    void setBeacons(SyncData beacons) {
        this.beacons = beacons;
    }

    void setAdNetwork(AdNetwork adNetwork) {
        this.adNetwork = adNetwork;
    }

    void setNativeAdWrapper(NativeAdWrapper nativeAdWrapper) {
        this.nativeAdWrapper = nativeAdWrapper;
    }

    /**
     * The parsed assets of the response, keyed by the EXTRA_ names, for NativeAdViewHelper.prepare.
     */
    Map<String, Object> getExtras() {
        // A new map is built on each call, but its values are the objects held in the fields
        // themselves. prepare calls entrySet on the assets and isEmpty on the images and videos
        // without null checks, so those three must be set before the extras are used. icon and
        // clickUrl may be null.
        Map<String, Object> extras = new HashMap<>();
        extras.put(EXTRA_TEXT_ASSETS, assets);
        extras.put(EXTRA_ICON, icon);
        extras.put(EXTRA_IMAGES, images);
        extras.put(EXTRA_VIDEOS, videos);
        extras.put(EXTRA_CLICK_URL, clickUrl);
        return extras;
    }

    public void pause() {
        if (nativeAdWrapper != null) {
            nativeAdWrapper.pause();
        }
    }

    public void resume() {
        if (nativeAdWrapper != null) {
            nativeAdWrapper.resume();
        }
    }

    /**
     * destroyWrapper runs first, then the reference is cleared, so a second destroy is a no-op.
     */
    public void destroy() {
        if (nativeAdWrapper != null) {
            nativeAdWrapper.destroyWrapper();
            nativeAdWrapper = null;
        }
    }
}
