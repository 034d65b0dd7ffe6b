/*
 * Serializable holder for one sync request: an enabled flag, ad unit, mediation name, network,
 * request, response and expire times, app key and source name, plus keyword, search-query and
 * excluded network and category arrays. Because it is Serializable, it can travel as an Intent
 * extra, which is how SyncStarter passes it to the synchronizer service. Only the four arrays have
 * getters; the other fields are set from outside but read only by code that receives the
 * serialized object.
 */
package unnamed;

import java.io.Serializable;

public class SyncData implements Serializable {

    private boolean enabled;

    private String adUnitId;
    private String mediationName;
    /**
     * AdNetwork is an enum, and Java serializes enum constants by name, so this field survives
     * serialization.
     */
    private AdNetwork network;
    /**
     * The boxed Long times stay null until set, unlike the primitive enabled flag, which defaults
     * to false.
     */
    private Long requestTime;
    private Long responseTime;
    private Long expireTime;
    private String appKey;
    private String sourceName;

    /**
     * The setters store the array reference, not a copy, so later changes to a passed array show
     * through the getters.
     */
    private String[] keywords;
    private String[] searchQueries;
    private String[] excludedNetworks;
    private String[] excludedCategories;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setMediationName(String mediationName) {
        this.mediationName = mediationName;
    }

    public void setRequestTime(Long requestTime) {
        this.requestTime = requestTime;
    }

    public void setNetwork(AdNetwork network) {
        this.network = network;
    }

    public void setResponseTime(Long responseTime) {
        this.responseTime = responseTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String[] getKeywords() {
        return keywords;
    }

    public void setKeywords(String[] keywords) {
        this.keywords = keywords;
    }

    public String[] getSearchQueries() {
        return searchQueries;
    }

    public void setSearchQueries(String[] searchQueries) {
        this.searchQueries = searchQueries;
    }

    public String[] getExcludedNetworks() {
        return excludedNetworks;
    }

    public void setExcludedNetworks(String[] excludedNetworks) {
        this.excludedNetworks = excludedNetworks;
    }

    public String[] getExcludedCategories() {
        return excludedCategories;
    }

    public void setExcludedCategories(String[] excludedCategories) {
        this.excludedCategories = excludedCategories;
    }
}
