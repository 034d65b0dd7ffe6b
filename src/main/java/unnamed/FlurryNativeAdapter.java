/*
 * Wraps a Flurry native ad for the AdClient native ad. load makes sure a Flurry session exists,
 * creates the FlurryAdNative for the ad space and starts a fetch whose listener either copies the
 * asset values or reports the failure. prepareView registers the rendered view with the fetched ad
 * and destroy releases it, so both depend on load having run; before that they do nothing because
 * adNative is still null. Pause and resume need no work.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.nativeads.asset.ImageAsset;
import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeAsset;
import com.flurry.android.ads.FlurryAdNativeListener;

/**
 * Fetches a Flurry native ad, starting the agent with the API key if no session is active, and
 * puts its headline, summary, call to action, icon and image on the AdClientNativeAd.
 */
class FlurryNativeAdapter extends NativeAdWrapper {

    private final String apiKey;
    private final String adSpaceName;
    /**
     * Set by load and null until then, which prepareView and destroy check for.
     */
    private FlurryAdNative adNative;

    FlurryNativeAdapter(Context context, AdClientNativeAd adClientNativeAd, String apiKey, String adSpaceName) throws Exception {
        super(AdNetwork.FLURRY, context, adClientNativeAd);
        this.apiKey = apiKey;
        this.adSpaceName = adSpaceName;
    }

    @Override
    protected void load() {
        // The agent is built with the API key only when no session is active, so repeated loads
        // reuse the running session.
        if (!FlurryAgent.isSessionActive()) {
            new FlurryAgent.Builder().build(getContext(), apiKey);
        }
        adNative = new FlurryAdNative(getContext(), adSpaceName);
        adNative.setListener(new FlurryAdNativeListener() {
            @Override
            public void onFetched(FlurryAdNative ad) {
                // Results that arrive once isNativeAdAlive is false are dropped without any
                // report.
                if (!isNativeAdAlive()) return;
                addText(AssetType.TITLE_TEXT, ad.getAsset("headline"));
                addText(AssetType.DESCRIPTION_TEXT, ad.getAsset("summary"));
                addText(AssetType.CALL_TO_ACTION_TEXT, ad.getAsset("callToAction"));
                // secImage fills the icon and secHqImage the main image; addImage skips either one
                // when it is missing.
                addImage(AssetType.ICON_IMAGE, ad.getAsset("secImage"));
                addImage(AssetType.MAIN_IMAGE, ad.getAsset("secHqImage"));
                abstractNativeAdListener.onReceivedAd(getNativeAd());
            }

            @Override
            public void onError(FlurryAdNative ad, FlurryAdErrorType adErrorType, int errorCode) {
                if (!isNativeAdAlive()) return;
                abstractNativeAdListener.onFailedToReceiveAd(getNativeAd(), "Native " + adErrorType + " error, code " + errorCode);
            }
        });
        adNative.fetchAd();
    }

    /**
     * A null asset is skipped, so a field the ad lacks is left off instead of failing on getValue.
     */
    private void addText(AssetType type, FlurryAdNativeAsset asset) {
        if (asset != null) {
            addTextAsset(type, asset.getValue());
        }
    }

    private void addImage(AssetType type, FlurryAdNativeAsset asset) {
        if (asset != null) {
            // Only the asset's value string is passed, with width and height given as 0.
            addImageAsset(type, new ImageAsset(asset.getValue(), 0, 0));
        }
    }

    @Override
    protected void pause() {
    }

    @Override
    protected void resume() {
    }

    @Override
    protected void destroy() {
        if (adNative != null) {
            adNative.destroy();
        }
    }

    @Override
    protected void prepareView(@NonNull View supportView) {
        if (adNative != null) {
            // Registers the view the ad is shown in with the fetched Flurry ad.
            adNative.setTrackingView(supportView);
        }
    }

    @Override
    public boolean waitForShowedMinimalTimeFromSupportNetwork() {
        return false;
    }

    @Override
    public boolean isHasOwnMediaViewLogic() {
        return false;
    }

    @Override
    protected boolean loadInUiThread() {
        return true;
    }
}
