/*
 * Adapts Pubnative: banner requests load a small layout, interstitial requests a large layout, and
 * native requests get a PubnativeNativeAd. Before each banner or interstitial load, targeting is
 * sent when consent allows, and the SDK is initialised with the app token. Each layout loads with
 * the app token and placement name and reports through a listener that wraps the host view. The
 * banner wrapper is returned at once, before loading completes.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.Gender;
import com.adclient.android.sdk.type.TargetingParams;
import com.adclient.android.sdk.view.AbstractAdClientView;

import java.util.ArrayList;

import net.pubnative.sdk.core.Pubnative;
import net.pubnative.sdk.core.request.PNAdTargetingModel;
import net.pubnative.sdk.layouts.PNLargeLayout;
import net.pubnative.sdk.layouts.PNSmallLayout;
import net.pubnative.sdk.layouts.PNSmallLayoutView;

import org.json.JSONException;
import org.json.JSONObject;

public class PubnativeAdapter extends AdNetworkAdapter {

    private String appToken;
    private String placementName;

    public PubnativeAdapter(AdNetwork adNetwork, JSONObject jsonObject) throws JSONException {
        super(adNetwork);

        appToken = getAdNetworkParameter(jsonObject, AdNetworkParam.PUBNATIVE_APP_TOKEN);
        placementName = getAdNetworkParameter(jsonObject, AdNetworkParam.PLACEMENT_NAME);
    }

    @Override
    public ProvidedView getProvidedView(Context context, AdType adType, AbstractAdClientView view, boolean isFirstAd) throws Exception {
        // Targeting is set before init and load, so the coming request can carry it.
        if (ConsentGate.isTargetingAllowed(context))
            setUpCustomParams(view.getParamParser().getTargetingParams());
        Pubnative.init(context, appToken);
        PNSmallLayout smallLayout = new PNSmallLayout();

        PubnativeSmallAd smallAd = new PubnativeSmallAd(smallLayout, context);
        // The listener receives the wrapper as well as the layout.
        PubnativeSmallListener pubnativeAdListener = new PubnativeSmallListener(view, smallLayout, smallAd);
        smallLayout.setLoadListener(pubnativeAdListener);
        smallLayout.load(context, appToken, placementName);

        // Returned while the load is still running; its result arrives through the listener.
        return smallAd;
    }

    @Override
    public ProvidedInterstitial getProvidedInterstitial(Context context, final AbstractAdClientView view) throws Exception {
        if (ConsentGate.isTargetingAllowed(context))
            setUpCustomParams(view.getParamParser().getTargetingParams());
        Pubnative.init(context, appToken);

        final PNLargeLayout layout = new PNLargeLayout();
        final PubnativeLargeListener largeListener = new PubnativeLargeListener(view, layout);
        layout.setLoadListener(largeListener);
        layout.load(context, appToken, placementName);

        // The wrapper is built on the listener, and showing calls the layout directly.
        return new ProvidedInterstitial(largeListener) {
            @Override
            public void showAd() {
                if (layout != null) {
                    layout.show();
                }
            }
        };
    }

    private void setUpCustomParams(TargetingParams targetingParams) {
        if (targetingParams != null) {
            PNAdTargetingModel targetingModel = new PNAdTargetingModel();
            // For child-directed requests only COPPA mode is set, and age, gender and interests
            // are skipped, though the empty model is still sent.
            if (targetingParams.isForChildren()) {
                Pubnative.setCoppaMode(targetingParams.isForChildren());
            } else {
                if (targetingParams.getAge() > 0) {
                    targetingModel.age = targetingParams.getAge();
                }
                if (targetingParams.getGender() != null) {
                    // MALE maps to "m" and any other gender to "f".
                    targetingModel.gender = targetingParams.getGender() == Gender.MALE ? "m" : "f";
                }
                if (targetingParams.getInterests().size() > 0) {
                    // Interests are copied into a new list rather than shared.
                    targetingModel.interests = new ArrayList<>(targetingParams.getInterests());
                }
            }
            Pubnative.setTargeting(targetingModel);
        }
    }

    @Override
    public NativeAdWrapper getProvidedNativeAd(@NonNull Context context, @NonNull AdClientNativeAd adClientNativeAd) throws Exception {
        return new PubnativeNativeAd(context, adClientNativeAd, appToken, placementName);
    }

    /**
     * Wraps the small layout as a banner view for the host.
     */
    public static class PubnativeSmallAd extends ProvidedView {

        private PNSmallLayout layout;
        private PNSmallLayoutView smallLayoutView;

        PubnativeSmallAd(PNSmallLayout smallLayout, Context context) {
            // The base view is taken from the layout at construction, but getView returns the
            // separately set layout view.
            super(smallLayout.getView(context));
            this.layout = smallLayout;
        }

        @Override
        public PNSmallLayoutView getView() {
            // Stays null until setPNSmallLayoutView has been called.
            return this.smallLayoutView;
        }

        @Override
        public void destroy() {
            // Only view tracking is stopped; the base destroy is not called.
            layout.stopTrackingView();
        }

        public void setPNSmallLayoutView(PNSmallLayoutView smallLayoutView) {
            this.smallLayoutView = smallLayoutView;
        }

    }

}
