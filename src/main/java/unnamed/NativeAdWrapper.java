package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.nativeads.asset.ImageAsset;
import com.adclient.android.sdk.util.AdClientLog;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Base for per-network wrappers around an AdClientNativeAd. The context is held weakly. After
 * destroyWrapper, the context and ad are cleared and every call gated by isNativeAdAlive is
 * dropped silently.
 */
public abstract class NativeAdWrapper {

  private AtomicBoolean impressionsSent = new AtomicBoolean(false);
  private AtomicReference<AdClientNativeAd> nativeAdRef = new AtomicReference<>();
  private WeakReference<Context> context;
  private boolean hasPrivacyIcon = false;

  protected final NativeAdListener abstractNativeAdListener;

  /**
   * Basic constructor for NativeAdWrapper subclass.
   *  @param adNetwork A type of desired AD_NETWORK.
   * @param context This parameter must not be null.
   * @param nativeAd This parameter shouldn't be null.
   */
  public NativeAdWrapper(final AdNetwork adNetwork, Context context, AdClientNativeAd nativeAd) throws Exception {

    // Rejects a null context and a null or already destroyed ad, so subclasses always start with
    // both.
    if (context == null) {
      throw new Exception("Context is null");
    }
    if (nativeAd == null || nativeAd.isDestroyed()) {
      throw new Exception("No source ad found");
    }
    this.context = new WeakReference<>(context);
    this.abstractNativeAdListener =  new NativeAdListener(adNetwork) {};
    nativeAdRef.set(nativeAd);
  }

  /**
   * Alive means destroyWrapper has not cleared the reference and the ad itself is not destroyed.
   */
  boolean isNativeAdAlive() {
    AdClientNativeAd nativeAd = nativeAdRef.get();
    return nativeAd != null && !nativeAd.isDestroyed();
  }

  /**
   * Returns the context, or null if it has been released.
   *
   * @return the context.
   */
  protected Context getContext() {
    WeakReference<Context> context = this.context;
    return context != null ? context.get() : null;
  }

  /**
   * Returns the wrapped native ad.
   *
   * @return instance of native ad.
   */
  public AdClientNativeAd getNativeAd() {
    return nativeAdRef.get();
  }

  /**
   * Loads the ad if the native ad is still alive.
   */
  void loadAd() throws Exception {
    if (!isNativeAdAlive()) return;
    load();
  }

  /**
   * Prepare the view.
   */
  public void prepareSupportView(@NonNull View supportView) throws Exception {
    if (!isNativeAdAlive()) return;
    prepareView(supportView);
  }

  /**
   * Destroy the wrapper and release the context and the native ad.
   */
  public void destroyWrapper() {
    // A failing subclass destroy is logged and swallowed; the finally block still releases the
    // context and ad, so the wrapper is dead either way.
    try {
      destroy();
    } catch (Throwable e) {
      AdClientLog.d("AdClientSDK", e.getMessage(), e);
    } finally {
      if (context != null) {
        context.clear();
        context = null;
      }
      nativeAdRef.set(null);
      hasPrivacyIcon = false;
    }
  }

  public void addTextAsset(AssetType type, String text) {
    if (!isNativeAdAlive()) return;
    getNativeAd().a(type, text);
  }

  public void addImageAsset(AssetType type, ImageAsset image) {
    if (!isNativeAdAlive()) return;
    getNativeAd().a(type, image);
  }

  public void addVideoAsset(VideoAsset video) {
    if (!isNativeAdAlive()) return;
    getNativeAd().a(video);
  }

  public void setClickUrl(String clickUrl) {
    if (!isNativeAdAlive()) return;
    getNativeAd().a(clickUrl);
  }

  /**
   * This method is used for reporting the native ad impression.
   */
  public synchronized void sendImpressionsFromSupportNetwork(@NonNull View nativeAdRootView) {}

  public void setShowedMinimalTimeFromSupportNetwork(boolean showedMinimalTime) {
    if (!isNativeAdAlive()) return;
    getNativeAd().a(showedMinimalTime);
  }

  /**
   * Not gated on the ad being alive, so the flag can still change after destroy.
   */
  public void setImpressionsSentBySupportNetwork(boolean impressionsSentBySupportNetwork) {
    this.impressionsSent.set(impressionsSentBySupportNetwork);
  }

  public boolean isImpressionsSentBySupportNetwork() {
    return this.impressionsSent.get();
  }

  protected void setSupportNetworkHasPrivacyIcon(boolean support) {
    this.hasPrivacyIcon = support;
  }

  public boolean isHasSupportNetworkPrivacyIcon() {
    return this.hasPrivacyIcon;
  }

  protected MediaControllerCallback getNativeAdMediaControllerCallback() {
    // Null once the ad is destroyed or released.
    return isNativeAdAlive() ? getNativeAd().f() : null;
  }

  // ABSTRACT METHODS SECTION

  protected abstract void load() throws Exception;

  protected abstract void pause();

  protected abstract void resume();

  protected abstract void destroy();

  /**
   * Prepare the view.
   *
   * @param supportView An instance of the Support Native Ad that will be shown.
   */
  protected abstract void prepareView(@NonNull View supportView) throws Exception;

  public void onMediaStarted(boolean byPass, int mediaType) {

  }

  public void onMediaStopped(boolean stopped, int position) {

  }

  public abstract boolean waitForShowedMinimalTimeFromSupportNetwork();

  public abstract boolean isHasOwnMediaViewLogic();

  protected abstract boolean loadInUiThread();

  /**
   * NativeAdWorker stops loading when an override returns false.
   */
  public boolean isRequiredViewsPresent() {
    return true;
  }
}
