/*
 * Wraps a StartApp native ad. load first initializes the StartApp SDK with the application id and
 * the adReturn flag, then loads a new StartApp ad object. Its anonymous listener copies the first
 * ad's title, description, rating and image into assets and reports through
 * abstractNativeAdListener. Both callbacks check isNativeAdAlive first and drop the result when it
 * is false. No reference to the StartApp ad is kept, so destroy, pause, resume and view
 * preparation do nothing.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.nativeads.asset.ImageAsset;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.adsCommon.AdEventListener;
import com.startapp.android.publish.adsCommon.SDKAdPreferences;
import com.startapp.android.publish.adsCommon.StartAppSDK;

/**
 * Loads one StartApp native ad and puts its fields on the AdClientNativeAd as assets.
 */
class StartAppNativeAd extends NativeAdWrapper {

    private final String applicationId;
    private final boolean adReturn;

    StartAppNativeAd(Context context, AdClientNativeAd adClientNativeAd, String applicationId, boolean adReturn) throws Exception {
        super(AdNetwork.START_APP, context, adClientNativeAd);
        this.applicationId = applicationId;
        this.adReturn = adReturn;
    }

    @Override
    protected void load() {
        // Initialization runs on every load, before the ad object is created.
        StartAppSDK.init(getContext(), applicationId, new SDKAdPreferences(), adReturn);
        // The StartApp class is named in full because it shares this class's simple name.
        final com.startapp.android.publish.ads.nativead.StartAppNativeAd nativeAd =
                new com.startapp.android.publish.ads.nativead.StartAppNativeAd(getContext());
        nativeAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd() {
                if (!isNativeAdAlive()) return;
                // Only the first loaded ad is used; get(0) throws IndexOutOfBoundsException when
                // the list is empty.
                NativeAdDetails details = nativeAd.getNativeAds().get(0);
                addTextAsset(AssetType.TITLE_TEXT, details.getTitle());
                addTextAsset(AssetType.DESCRIPTION_TEXT, details.getDescription());
                // The rating is stored as its String.valueOf text.
                addTextAsset(AssetType.RATING, String.valueOf(details.getRating()));
                // The ad's image URL fills the icon slot, with 0 standing for the unknown size.
                addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(details.getImageUrl(), 0, 0));
                abstractNativeAdListener.onReceivedAd(getNativeAd());
            }

            @Override
            public void onFailedToReceiveAd(String errorMessage) {
                if (!isNativeAdAlive()) return;
                abstractNativeAdListener.onFailedToReceiveAd(getNativeAd(), errorMessage);
            }
        });
    }

    @Override
    protected void pause() {
    }

    @Override
    protected void resume() {
    }

    @Override
    protected void destroy() {
    }

    @Override
    protected void prepareView(@NonNull View supportView) {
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
