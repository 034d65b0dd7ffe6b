// Stand-in for the AdClient SDK's interstitial: loads plainly; show reports closed and nothing is drawn.
package com.adclient.android.sdk.view;

import android.content.Context;

import com.adclient.android.sdk.listeners.ClientAdListener;
import com.adclient.android.sdk.type.AdType;

public class AdClientInterstitial extends AbstractAdClientView {

    public AdClientInterstitial(Context context) {
        super(context);
        setAdType(AdType.INTERSTITIAL);
    }

    public void show() {
        if (!isAdLoaded()) return;
        setAdLoaded(false);
        for (ClientAdListener listener : getClientAdListeners()) {
            listener.onClosedAd(this);
        }
    }
}
