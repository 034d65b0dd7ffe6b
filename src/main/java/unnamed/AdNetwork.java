/*
 * Maps each network constant to a factory for its adapter and to a fixed integer read through
 * getApiLevel. Each constant overrides getSupport, which builds an adapter from the network's JSON
 * parameters and passes the constant itself, so the adapter knows which network it serves. Five
 * constants (MOB_FOX_2, IN_MOBI, INNERACTIVE, LEADBOLT and AIR_PUSH) return null from getSupport,
 * so a caller gets no adapter for them. A JSONException raised while an adapter reads its
 * parameters propagates out of getSupport unchanged.
 */
package unnamed;

import com.adclient.android.sdk.networks.adapters.SmaatoSupport;

import org.json.JSONException;
import org.json.JSONObject;

public enum AdNetwork {
    ADCOLONY(14) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            return new AdColonyAdapter(ADCOLONY, adNetworkData);
        }
    },
    AD_MOB(14) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            return new AdMobAdNetwork(AD_MOB, adNetworkData);
        }
    },
    APPLOVIN(10) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            return new AppLovinAdNetwork(APPLOVIN, adNetworkData);
        }
    },
    APPNEXT(17) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            return new AppnextAdapter(APPNEXT, adNetworkData);
        }
    },
    AVOCARROT(14) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            // AVOCARROT builds a PlacementNativeAdapter, and it is the only constant here mapped
            // to that class.
            return new PlacementNativeAdapter(AVOCARROT, adNetworkData);
        }
    },
    CHARTBOOST(9) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            return new ChartboostAdapter(CHARTBOOST, adNetworkData);
        }
    },
    FACEBOOK(15) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            return new FacebookAdapter(FACEBOOK, adNetworkData);
        }
    },
    FLURRY(16) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            return new FlurryAdapter(FLURRY, adNetworkData);
        }
    },
    IN_LOCO_MEDIA(14) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            return new InLocoMediaNetwork(IN_LOCO_MEDIA, adNetworkData);
        }
    },
    /**
     * MOB_FOX_2 builds nothing, so its getSupport result is null.
     */
    MOB_FOX_2(16) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            return null;
        }
    },
    MOBVISTA(11) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            return new MobvistaAdapter(MOBVISTA, adNetworkData);
        }
    },
    MO_PUB(16) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            return new MoPubNetwork(MO_PUB, adNetworkData);
        }
    },
    MY_TARGET(9) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            return new MyTargetAdapter(MY_TARGET, adNetworkData);
        }
    },
    PUBNATIVE_SDK(15) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            return new PubnativeAdapter(PUBNATIVE_SDK, adNetworkData);
        }
    },
    SMAATO(5) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            // SmaatoSupport is imported from the SDK's networks.adapters package, whereas the
            // other adapters come from this package.
            return new SmaatoSupport(SMAATO, adNetworkData);
        }
    },
    START_APP(8) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            return new StartAppAdapter(START_APP, adNetworkData);
        }
    },
    TAPJOY(9) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            return new TapjoyAdapter(TAPJOY, adNetworkData);
        }
    },
    UNITY_ADS(9) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            return new UnityAdsAdapter(UNITY_ADS, adNetworkData);
        }
    },
    VUNGLE(14) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            return new VungleAdapter(VUNGLE, adNetworkData);
        }
    },
    YANDEX(10) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            return new YandexAdapter(YANDEX, adNetworkData);
        }
    },
    OGURY(8) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            // OGURY constructs a PresageAdapter, so the class name does not follow the constant's
            // name.
            return new PresageAdapter(OGURY, adNetworkData);
        }
    },
    IN_MOBI_V3(14) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            return new InMobiNetwork(IN_MOBI_V3, adNetworkData);
        }
    },
    /**
     * IN_MOBI returns null, while IN_MOBI_V3 above builds an InMobiNetwork, so only the V3
     * constant yields an adapter.
     */
    IN_MOBI(14) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            return null;
        }
    },
    INNERACTIVE(8) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            return null;
        }
    },
    LEADBOLT(11) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            return null;
        }
    },
    AIR_PUSH(14) {
        @Override
        public NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException {
            return null;
        }
    };

    /**
     * Set once per constant by the constructor and never changed. Across the list the values range
     * from 5 (SMAATO) to 17 (APPNEXT).
     */
    private final int apiLevel;

    AdNetwork(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    /**
     * Each constant supplies its own body and receives the raw JSON. Because the adapters read
     * their parameters while they are constructed, a failed read surfaces here as JSONException.
     */
    public abstract NetworkSupport getSupport(JSONObject adNetworkData) throws JSONException;

    public int getApiLevel() {
        return apiLevel;
    }
}
