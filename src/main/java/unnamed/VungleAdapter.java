/*
 * Adapts the Vungle publisher SDK to interstitial and rewarded wrappers; getProvidedView throws
 * because banners are not offered. Both paths call initVunglePub, which creates a new
 * VungleListener for the placement. It then either reuses this adapter's stored VunglePub or
 * fetches the library instance and initializes it or loads the placement. showAd plays the
 * placement only when isAdPlayable reports true, and otherwise reports failure through the
 * listener. The wrappers' pause, resume and destroy forward to the stored VunglePub.
 */
package unnamed;

import android.content.Context;

import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.vungle.publisher.VunglePub;

import org.json.JSONException;
import org.json.JSONObject;

public class VungleAdapter extends AdNetworkAdapter {

    private String applicationId;
    private String placementReferenceId;
    /**
     * Set by the first initVunglePub and kept for the adapter's life. The wrappers' pause, resume
     * and destroy all dereference it.
     */
    private VunglePub vunglePub;
    private VungleListener listener;

    public VungleAdapter(AdNetwork adNetwork, JSONObject adNetworkParam) throws JSONException {
        super(adNetwork);
        applicationId = getAdNetworkParameter(adNetworkParam, AdNetworkParam.APPLICATION_ID);
        placementReferenceId = getAdNetworkParameter(adNetworkParam, AdNetworkParam.PLACEMENT_ID);
    }

    @Override
    public ProvidedView getProvidedView(Context context, AdType format, AbstractAdClientView adClientView, boolean isFirstAd) {
        throw new UnsupportedOperationException("Vungle does not support banners");
    }

    @Override
    public ProvidedInterstitial getProvidedInterstitial(final Context context, final AbstractAdClientView adClientView) throws ClassNotFoundException {
        initVunglePub(context, adClientView);
        // The interstitial wrapper is built around the VunglePub instance, whereas the rewarded
        // wrapper below is built around the listener.
        return new ProvidedInterstitial(vunglePub) {
            @Override
            public void showAd() {
                showVideoAd(adClientView);
            }

            @Override
            public void pause() {
                vunglePub.onPause();
            }

            @Override
            public void resume() {
                vunglePub.onResume();
            }

            @Override
            public void destroy() {
                // destroy only clears the event listeners on the instance; it does not release the
                // instance.
                vunglePub.clearEventListeners();
            }
        };
    }

    @Override
    public ProvidedRewarded getProvidedRewarded(final Context context, final AbstractAdClientView adClientView) throws Exception {
        initVunglePub(context, adClientView);
        return new ProvidedRewarded(listener) {
            @Override
            public void showAd() {
                showVideoAd(adClientView);
            }

            @Override
            public void pause() {
                vunglePub.onPause();
            }

            @Override
            public void resume() {
                vunglePub.onResume();
            }

            @Override
            public void destroy() {
                vunglePub.clearEventListeners();
            }
        };
    }

    /**
     * Show Video Ad
     */
    private void showVideoAd(AbstractAdClientView adClientView) {
        // Playability is checked when showAd runs. playAd passes the instance's global ad config
        // unchanged.
        if (vunglePub.isAdPlayable(placementReferenceId)) {
            vunglePub.playAd(placementReferenceId, vunglePub.getGlobalAdConfig());
        } else {
            listener.onFailedToReceiveAd(adClientView, "Unable To Play Ad ");
        }
    }

    /**
     * Initialized Vungle Library
     */
    private void initVunglePub(Context context, AbstractAdClientView adClientView) {
        listener = new VungleListener(adClientView, placementReferenceId);
        // On later calls the kept instance is resumed, the new listener replaces its event
        // listeners and this placement is loaded again.
        if (vunglePub != null) {
            vunglePub.onResume();
            listener.setVunglePub(vunglePub);
            vunglePub.clearAndSetEventListeners(listener);
            vunglePub.loadAd(placementReferenceId);
        } else {
            // getInstance returns the library's single instance, which may already be initialized,
            // so the next line checks before calling init.
            vunglePub = VunglePub.getInstance();
            listener.setVunglePub(vunglePub);
            // An initialized instance only needs the new listener and a load of this placement. An
            // uninitialized one is initialized with the application id and this single placement,
            // and no explicit loadAd is issued.
            if (vunglePub.isInitialized()) {
                vunglePub.clearAndSetEventListeners(listener);
                vunglePub.loadAd(placementReferenceId);
            } else {
                vunglePub.init(context, applicationId, new String[]{placementReferenceId}, listener);
                vunglePub.clearAndSetEventListeners(listener);

            }
        }
    }
}
