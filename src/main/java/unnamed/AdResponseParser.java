/*
 * Turns one ad-server JSON object into a NativeAdConfig. buildAd is the entry point: it stores the
 * raw JSON text, then calls each private reader. These readers take scalar fields with org.json
 * opt defaults, collect text, icon, image and video assets, read the nested appNetwork object and
 * sort beacon URLs by type. Because they use opt accessors, missing or wrongly typed fields yield
 * defaults, nulls or empty collections rather than a JSONException.
 */
package unnamed;

import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.nativeads.asset.ImageAsset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdResponseParser {

    private JSONObject json;

    AdResponseParser(JSONObject json) {
        this.json = json;
    }

    /**
     * Defaults when a key is missing: type becomes "unknown", refreshInterval -1, bannerId and
     * placementId 0, version the empty string, and message and clickUrl null.
     */
    private String getAdType() {
        return json.optString("type", "unknown");
    }

    private String getMessage() {
        return json.optString("message", null);
    }

    private String getVersion() {
        return json.optString("version");
    }

    private int getBannerId() {
        return json.optInt("bannerId", 0);
    }

    private int getPlacementId() {
        return json.optInt("placementId", 0);
    }

    private int getRefreshInterval() {
        return json.optInt("refreshInterval", -1);
    }

    /**
     * A text field that is absent gets no map entry at all rather than a null value, so the map
     * holds between zero and five entries.
     */
    private Map<AssetType, String> parseTextAssets() {
        Map<AssetType, String> assets = new HashMap<>();
        if (hasKey("title")) {
            assets.put(AssetType.TITLE_TEXT,
                    json.optString("title", null));
        }
        if (hasKey("subtitle")) {
            assets.put(AssetType.SUBTITLE_TEXT,
                    json.optString("subtitle", null));
        }
        if (hasKey("description")) {
            assets.put(AssetType.DESCRIPTION_TEXT,
                    json.optString("description", null));
        }
        if (hasKey("rating")) {
            assets.put(AssetType.RATING,
                    json.optString("rating", null));
        }
        if (hasKey("ctaText")) {
            assets.put(AssetType.CALL_TO_ACTION_TEXT,
                    json.optString("ctaText", null));
        }
        return assets;
    }

    /**
     * Every icon object is parsed, but only the first is returned. Non-object entries are skipped.
     * The result is null when the key is missing, is not an array, or holds no objects. An entry
     * without url gets a null url, and missing sizes become 0.
     */
    private ImageAsset parseIcon() {
        List<ImageAsset> icons = new ArrayList<>();
        if (hasKey("icons")) {
            JSONArray jsonArray = json.optJSONArray("icons");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject iconJson = jsonArray.optJSONObject(i);
                    if (iconJson != null) {
                        icons.add(new ImageAsset(
                                iconJson.optString("url", null),
                                iconJson.optInt("width", 0),
                                iconJson.optInt("height", 0)));
                    }
                }
            }
        }
        return (icons.size() > 0)? icons.get(0) : null;
    }

    /**
     * Same per-entry rules as parseIcon, but every parsed image is kept in array order, and the
     * result is an empty list rather than null.
     */
    private List<ImageAsset> parseImages() {
        List<ImageAsset> images = new ArrayList<>();
        if (hasKey("images")) {
            JSONArray jsonArray = json.optJSONArray("images");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject imageJson = jsonArray.optJSONObject(i);
                    if (imageJson != null) {
                        images.add(new ImageAsset(
                                imageJson.optString("url", null),
                                imageJson.optInt("width", 0),
                                imageJson.optInt("height", 0)));
                    }
                }
            }
        }
        return images;
    }

    /**
     * Videos follow the image rules, built as VideoAsset objects.
     */
    private List<VideoAsset> parseVideos() {
        List<VideoAsset> videos = new ArrayList<>();
        if (hasKey("videos")) {
            JSONArray jsonArray = json.optJSONArray("videos");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject videoJson = jsonArray.optJSONObject(i);
                    if (videoJson != null) {
                        videos.add(new VideoAsset(
                                videoJson.optString("url", null),
                                videoJson.optInt("width", 0),
                                videoJson.optInt("height", 0)));
                    }
                }
            }
        }
        return videos;
    }

    private String getClickUrl() {
        return json.optString("clickUrl", null);
    }

    /**
     * Both network readers look inside the nested appNetwork object and return null when it is
     * missing or not an object.
     */
    private String getNetworkName() {
        JSONObject jsonObject = json.optJSONObject("appNetwork");
        if (jsonObject != null) {
            return jsonObject.optString("name", null);
        }
        return null;
    }

    private JSONObject getNetworkParameters() {
        JSONObject jsonObject = json.optJSONObject("appNetwork");
        if (jsonObject != null) {
            return jsonObject.optJSONObject("parameters");
        }
        return null;
    }

    /**
     * Each beacon type feeds a fixed setter: impression goes to setKeywords, noImpression to
     * setSearchQueries, click to setExcludedNetworks and adOpportunity to setExcludedCategories.
     * With no beacons array, or an empty one, no setter is called and SyncData stays as
     * constructed.
     */
    private SyncData parseBeacons() {
        SyncData data = new SyncData();
        JSONArray beacons = json.optJSONArray("beacons");
        if (beacons != null && beacons.length() > 0) {
            data.setKeywords(extractUrls(beacons, "impression"));
            data.setSearchQueries(extractUrls(beacons, "noImpression"));
            data.setExcludedNetworks(extractUrls(beacons, "click"));
            data.setExcludedCategories(extractUrls(beacons, "adOpportunity"));
        }
        return data;
    }

    /**
     * Scans the whole array once per type and keeps the matching URLs in array order; a beacon
     * without type reads as the empty string and matches none of the four types. Example: [{type:
     * click, url: a}, {type: impression, url: b}, {type: click, url: c}] gives [a, c] for click
     * and [b] for impression.
     */
    private static String[] extractUrls(JSONArray beacons, String type) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < beacons.length(); i++) {
            JSONObject beacon = beacons.optJSONObject(i);
            if (beacon != null) {
                if (beacon.optString("type").equals(type)) {
                    urls.add(beacon.optString("url", null));
                }
            }
        }
        return urls.toArray(new String[urls.size()]);
    }

    /**
     * Turns the JSONException that get can throw into false, so the text readers never see it.
     */
    private boolean hasKey(String key) {
        try {
            return json.has(key) && json.get(key) != null;
        } catch (JSONException e) {
            return false;
        }
    }

    NativeAdConfig buildAd() {
        NativeAdConfig config = new NativeAdConfig();
        config.setJson(json.toString());
        config.setAdType(getAdType());
        config.setVersion(getVersion());
        config.setMessage(getMessage());
        config.setBannerId(getBannerId());
        config.setPlacementId(getPlacementId());
        config.setRefreshInterval(getRefreshInterval());
        config.setNetworkName(getNetworkName());
        config.setNetworkParameters(getNetworkParameters());
        config.setClickUrl(getClickUrl());
        config.setAssets(parseTextAssets());
        config.setIcon(parseIcon());
        config.setImages(parseImages());
        config.setVideos(parseVideos());
        config.setBeacons(parseBeacons());
        return config;
    }
}
