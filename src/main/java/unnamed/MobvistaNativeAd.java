package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.nativeads.asset.ImageAsset;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads a Mobvista native campaign and puts its fields on the AdClientNativeAd as assets. The SDK is
 * left to the adapter to start: started here, MobvistaAdapter would find it COMPLETED, skip its own
 * init and never count itself initialized. So the application id and API key are not used.
 */
class MobvistaNativeAd extends NativeAdWrapper implements MvNativeHandler.NativeAdListener {

    private final String adUnitId;
    private MvNativeHandler nativeHandler;

    MobvistaNativeAd(Context context, AdClientNativeAd nativeAd, String applicationId, String apiKey, String adUnitId) throws Exception {
        super(AdNetwork.MOBVISTA, context, nativeAd);
        this.adUnitId = adUnitId;
    }

    @Override
    protected void load() throws Exception {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", adUnitId);
        nativeHandler = new MvNativeHandler(properties, getContext());
        nativeHandler.setAdListener(this);
        nativeHandler.load();
    }

    @Override
    public void onAdLoaded(List<Campaign> campaigns) {
        Campaign campaign = campaigns.get(0);
        addTextAsset(AssetType.TITLE_TEXT, campaign.getAppName());
        addTextAsset(AssetType.DESCRIPTION_TEXT, campaign.getAppDesc());
        addTextAsset(AssetType.CALL_TO_ACTION_TEXT, campaign.getAdCall());
        // The campaign gives image URLs only; 0 stands for an unknown size.
        addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(campaign.getIconUrl(), 0, 0));
        addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(campaign.getImageUrl(), 0, 0));
        abstractNativeAdListener.onReceivedAd(getNativeAd());
    }

    @Override
    public void onAdLoadError(String errorMessage) {
        abstractNativeAdListener.onFailedToReceiveAd(getNativeAd(), errorMessage);
    }

    @Override
    protected void pause() {
    }

    @Override
    protected void resume() {
    }

    @Override
    protected void destroy() {
        if (nativeHandler != null) {
            nativeHandler.release();
        }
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
