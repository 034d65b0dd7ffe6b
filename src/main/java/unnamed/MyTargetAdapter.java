/*
 * Adapts the myTarget SDK: banners become a MyTargetView sized from the ad type and added to the
 * host view, interstitial and rewarded requests both load an InterstitialAd, and native requests
 * get a MyTargetNativeAd. Every request path first sends the consent status through initGDPR. The
 * loaded interstitial is kept in a field that loadAd replaces, and the interstitial and rewarded
 * wrappers read that field when shown or destroyed rather than holding their own copy.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.Gender;
import com.adclient.android.sdk.type.TargetingParams;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.LocationStatus;
import com.my.target.ads.InterstitialAd;
import com.my.target.ads.MyTargetView;
import com.my.target.common.CustomParams;
import com.my.target.common.MyTargetPrivacy;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTargetAdapter extends AdNetworkAdapter {

    private int slotId;
    private InterstitialAd interstitialAd;

    public MyTargetAdapter(AdNetwork adNetwork, JSONObject jsonObject) throws JSONException {
        super(adNetwork);

        // getInt throws JSONException when the slot id is missing or not a number.
        slotId = jsonObject.getInt(AdNetworkParam.SLOT_ID.getValue());
    }


    @Override
    public ProvidedView getProvidedView(Context context, AdType adType, AbstractAdClientView view, boolean isFirstAd) throws Exception {
        initGDPR(context);
        MyTargetView myTargetView = new MyTargetView(context);
        myTargetView.init(slotId, false);
        // Targeting is applied only when consent allows it.
        if (ConsentGate.isTargetingAllowed(context))
            setUpCustomParams(myTargetView.getCustomParams(), view.getParamParser().getTargetingParams());

        view.setVisibility(View.VISIBLE);

        // Ad type sizes are in dp: a 320 by 50 type at density 2.0 gives 640 by 100 px, with
        // fractions truncated by the cast.
        float scale = context.getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                (int) (adType.getWidth() * scale),
                (int) (adType.getHeight() * scale));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        myTargetView.setLayoutParams(lp);
        view.addView(myTargetView);

        // Load starts only after the listener is attached, so its results reach the host view.
        myTargetView.setListener(new MyTargetBannerListener(view));
        myTargetView.load();

        return new ProvidedView(myTargetView) {
            @Override
            public void resume() {
                // Resume runs the base first and then the view, the reverse of pause and destroy,
                // which stop the view first.
                super.resume();
                if (myTargetView != null) {
                    myTargetView.resume();
                }
            }

            @Override
            public void pause() {
                if (myTargetView != null)
                    myTargetView.pause();
                super.pause();
            }

            @Override
            public void destroy() {
                if (myTargetView != null)
                    myTargetView.destroy();
                super.destroy();
            }
        };
    }

    @Override
    public ProvidedInterstitial getProvidedInterstitial(Context context, final AbstractAdClientView view) throws Exception {
        initGDPR(context);
        loadAd(context, view);

        return new ProvidedInterstitial(this.interstitialAd) {
            @Override
            public void showAd() {
                // Shows whatever ad the field holds at call time.
                interstitialAd.show();
            }

            @Override
            public void destroy() {
                if (interstitialAd != null)
                    interstitialAd.destroy();
                // Clearing the field after destroy makes a second destroy skip the SDK call.
                interstitialAd = null;
                super.destroy();
            }
        };
    }

    @Override
    public ProvidedRewarded getProvidedRewarded(Context context, AbstractAdClientView view) throws Exception {
        initGDPR(context);
        loadAd(context, view);

        return new ProvidedRewarded(this.interstitialAd) {
            @Override
            public void showAd() {
                interstitialAd.show();
            }

            @Override
            public void destroy() {
                if (interstitialAd != null)
                    interstitialAd.destroy();
                interstitialAd = null;
                super.destroy();
            }
        };
    }

    private void loadAd(Context context, AbstractAdClientView view) {
        // Each call replaces the shared field with a new ad for the same slot.
        interstitialAd = new InterstitialAd(slotId, context);
        interstitialAd.setListener(new MyTargetInterstitialListener(view));
        interstitialAd.load();
    }

    @Override
    public NativeAdWrapper getProvidedNativeAd(@NonNull Context context, @NonNull AdClientNativeAd adClientNativeAd) throws Exception {
        initGDPR(context);
        return new MyTargetNativeAd(context, adClientNativeAd, slotId);
    }


    private void setUpCustomParams(CustomParams customParams, TargetingParams targetingParams) {
        if (customParams != null && targetingParams != null) {
            // Age is sent only when positive; gender is 1 for MALE and 2 for any other value;
            // language only when set.
            if (targetingParams.getAge() > 0) {
                customParams.setAge(targetingParams.getAge());
            }
            if (targetingParams.getGender() != null) {
                customParams.setGender(targetingParams.getGender() == Gender.MALE ? 1 : 2);
            }
            if (targetingParams.getLanguage() != null) {
                customParams.setLang(targetingParams.getLanguage());
            }
        }
    }

    private void initGDPR(Context context) {
        boolean hasConsent;
        // PERSONALIZED gives consent, UNKNOWN gives it only outside the EEA, and every other
        // status withholds it.
        switch (ConsentInformationManager.getInstance(context).getConsentStatus()) {
            case PERSONALIZED:
                hasConsent = true;
                break;
            case UNKNOWN:
                hasConsent = ConsentInformationManager.getInstance(context).getLocationStatus() == LocationStatus.NOT_IN_EEA;
                break;
            default:
                hasConsent = false;
                break;
        }
        MyTargetPrivacy.setUserConsent(hasConsent);
    }


}
