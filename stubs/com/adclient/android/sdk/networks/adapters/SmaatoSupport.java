// Stand-in for the AdClient SDK's own Smaato support: a banner or interstitial whose publisher and ad space ids are
// set reports received on the main looper, otherwise a failure; show reports closed. Nothing is drawn.
package com.adclient.android.sdk.networks.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.view.AbstractAdClientView;

import org.json.JSONObject;

import unnamed.AdFailureNotifier;
import unnamed.AdNetwork;
import unnamed.AdNetworkAdapter;
import unnamed.AdNetworkParam;
import unnamed.ProvidedInterstitial;
import unnamed.ProvidedView;

public class SmaatoSupport extends AdNetworkAdapter {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdFailureNotifier notifier;
    private final boolean idsSet;

    public SmaatoSupport(AdNetwork adNetwork, JSONObject params) {
        super(adNetwork);
        notifier = new AdFailureNotifier(adNetwork) {};
        idsSet = !TextUtils.isEmpty(params.optString(AdNetworkParam.PUBLISHER_ID.getValue()))
                && !TextUtils.isEmpty(params.optString(AdNetworkParam.AD_SPACE_NAME.getValue()));
    }

    @Override
    public ProvidedView getProvidedView(Context context, AdType adType, AbstractAdClientView view, boolean isFirstAd) {
        load(view);
        return new ProvidedView(new View(context)) {};
    }

    @Override
    public ProvidedInterstitial getProvidedInterstitial(Context context, final AbstractAdClientView view) {
        load(view);
        return new ProvidedInterstitial(view) {
            @Override
            public void showAd() {
                if (idsSet) handler.post(() -> notifier.onClosedAd(view));
            }
        };
    }

    private void load(final AbstractAdClientView view) {
        handler.post(() -> {
            if (idsSet) {
                notifier.onReceivedAd(view);
            } else {
                notifier.onFailedToReceiveAd(view, "Smaato: publisher or ad space id missing");
            }
        });
    }
}
