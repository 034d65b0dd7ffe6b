// Stand-in for the AdClient SDK core's ad view: holds its configuration, listeners and view-wrapper pool,
// and loads plainly (a placement key set reports loaded on the main looper, none reports a failure).
package com.adclient.android.sdk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.adclient.android.sdk.listeners.ClientAdListener;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.ParamsType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.GPSLocationWatcher;
import unnamed.ParamParser;

public abstract class AbstractAdClientView extends FrameLayout {
    private static boolean testMode;
    private static boolean admobGeographyEea;

    private final List<ClientAdListener> clientAdListeners = new ArrayList<>();
    private final Map<Class<?>, Object> viewWrapperPool = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ParamParser paramParser = new ParamParser(new HashMap<ParamsType, Object>());
    private AdType adType;
    private boolean adLoaded;

    public AbstractAdClientView(Context context) {
        super(context);
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static void setTestMode(boolean testMode) {
        AbstractAdClientView.testMode = testMode;
    }

    public static boolean isADMOB_GEOGRAPHY_EEA() {
        return admobGeographyEea;
    }

    public static void setADMOB_GEOGRAPHY_EEA(boolean eea) {
        admobGeographyEea = eea;
    }

    public void setConfiguration(HashMap<ParamsType, Object> params) {
        paramParser = new ParamParser(params);
        if (params.get(ParamsType.ADTYPE) != null) {
            adType = AdType.valueOf(params.get(ParamsType.ADTYPE).toString());
        }
    }

    public ParamParser getParamParser() {
        return paramParser;
    }

    public GPSLocationWatcher getLocationWatcher() {
        return GPSLocationWatcher.getInstance(getContext());
    }

    public AdType getAdType() {
        return adType;
    }

    protected void setAdType(AdType adType) {
        this.adType = adType;
    }

    public <T> T getViewWrapperFromPool(Class<T> type) {
        return type.cast(viewWrapperPool.get(type));
    }

    public <T> void putViewWrapperToPool(Class<T> type, T wrapper) {
        viewWrapperPool.put(type, wrapper);
    }

    public void addClientAdListener(ClientAdListener listener) {
        clientAdListeners.add(listener);
    }

    public List<ClientAdListener> getClientAdListeners() {
        return new ArrayList<>(clientAdListeners);
    }

    public void load() {
        final Object key = paramParser.getParamsMap().get(ParamsType.AD_PLACEMENT_KEY);
        handler.post(new Runnable() {
            @Override
            public void run() {
                adLoaded = key != null && !TextUtils.isEmpty(key.toString());
                for (ClientAdListener listener : getClientAdListeners()) {
                    listener.onLoadingAd(AbstractAdClientView.this, adLoaded ? "Ad loaded" : "No placement key");
                    if (adLoaded) {
                        listener.onReceivedAd(AbstractAdClientView.this);
                    } else {
                        listener.onFailedToReceiveAd(AbstractAdClientView.this);
                    }
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    protected void setAdLoaded(boolean adLoaded) {
        this.adLoaded = adLoaded;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adLoaded = false;
        handler.removeCallbacksAndMessages(null);
        viewWrapperPool.clear();
    }
}
