/*
 * Sets up a native ad from a configured network on its own thread. The network named in the config
 * is resolved and checked against the device API level, and its support then supplies a wrapper
 * for the ad. The wrapper is stored in the config and loaded on this thread or posted to the UI
 * thread. Errors propagate up to run, which reports them unless the worker was interrupted or the
 * ad destroyed. cancel interrupts the thread and drops the context, so later steps see a null
 * context.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.util.AdClientLog;
import com.adclient.android.sdk.util.Util;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

class NativeAdWorker extends Thread {

  /**
   * Liveness is read through isAdAlive before the wrapper is stored, before loading and before any
   * failure is reported, so a destroyed ad silently ends the work.
   */
  private AtomicReference<AdClientNativeAd> adRef = new AtomicReference<>();
  /**
   * Weakly held so the worker does not keep the context alive; cleared and nulled by cancel, after
   * which getContext returns null.
   */
  private WeakReference<Context> contextRef;
  private NativeAdConfig config;

  NativeAdWorker(Context context, AdClientNativeAd nativeAd, NativeAdConfig config) {
    this.contextRef = new WeakReference<>(context);
    this.adRef.set(nativeAd);
    this.config = config;
  }

  /**
   * The interrupt makes run log instead of report if a later step throws, since run checks
   * isInterrupted before calling notifyFailure.
   */
  void cancel() {
    super.interrupt();
    if (contextRef != null) {
      contextRef.clear();
      contextRef = null;
    }
  }

  private Context getContext() {
    // Copied into a local so a concurrent cancel that nulls the field between the check and get
    // cannot cause a NullPointerException.
    WeakReference<Context> contextRef = this.contextRef;
    return contextRef != null ? contextRef.get() : null;
  }

  private boolean isAdAlive() {
    return adRef.get() != null && !adRef.get().isDestroyed();
  }

  @Override
  public void run() {
    try {
      initAdSource(config.getNetworkName(), config.getNetworkParameters());
    } catch (InterruptedException e) {
      AdClientLog.d("AdClientSDK", "NativeAdRequestTask interrupted", e);
    } catch (Throwable t) {
      // Failure is reported with code 6 only when the thread was not cancelled and the ad still
      // exists; otherwise the error is only logged.
      if (!isInterrupted() && isAdAlive()) {
        notifyFailure(6, "Cannot setup ad network ", t, false);
      } else {
        AdClientLog.d("AdClientSDK", "NativeAdWorker interrupted", t);
      }
    }
  }

  /**
   * Resolves the ad network by name, checks its API level and sets up its support.
   *
   * @param adSource the name of the ad network
   * @param params   JSON parameters passed to the network support
   */
  private void initAdSource(final String adSource, final JSONObject params) throws Exception {

    AdNetwork adNetwork = null;
    try {
      adNetwork = AdNetwork.valueOf(adSource);
      config.setAdNetwork(adNetwork);
    } catch (Exception e) {
      AdClientLog.e("AdClientSDK", e == null ? "Unknown error" : e.getMessage(), e);
      // When adSource is null the caught exception is not rethrown, so control reaches the null
      // check below, which throws the generic error instead.
      if (adSource != null) {
        AdClientLog.w("AdClientSDK", "Unknown Ad Source: " + adSource, null);
        throw e;
      }
    }
    if (adNetwork == null) {
      throw new Exception("Error while initializing network.", null);
    }
    // At this point, we know we have a supported third party network.
    AdClientLog.d("AdClientSDK",
        "Response from mobile advertising network");

    // Check if we have required API level for the network.
    if (Build.VERSION.SDK_INT < adNetwork.getApiLevel()) {
      // For example, a network needing level 21 on a level 19 device gives "Required API level for
      // X is 21 found 19.Excluding Ad Source..." and the source is dropped by throwing.
      String message = "Required API level for " + adNetwork.name()
          + " is " + adNetwork.getApiLevel()
          + " found "
          + Build.VERSION.SDK_INT
          + ".Excluding Ad Source...";

      AdClientLog.w("AdClientSDK", message, null);
      throw new Exception(message, null);
    }

    try {
      initSupport(adNetwork, params);
    } catch (Throwable e) {
      AdClientLog.e("AdClientSDK", "Error while init network " + e.getMessage(), e);
      throw  e;
    }
  }

  private void initSupport(AdNetwork adNetwork, JSONObject jsonParams) throws Exception {
    try {
      // Construct the third party ad network SDK support.
      NetworkSupport networkSupport = adNetwork.getSupport(jsonParams);

      if (networkSupport == null) {
        AdClientLog.e("AdClientSDK", "Error while preparing provided view, support adnetwork == null.", null);
        throw new Exception("Error while preparing provided view, support adnetwork == null.", null);
      }

      // Runs before the wrapper is requested, using the ad without a liveness check.
      NativeAdViewHelper.prepare(getContext(), adRef.get().a(),
          config.getExtras());

      // Create & start the third party ad network with appropriate parameters.
      initNativeAd(networkSupport);
    } catch (Exception e) {
      AdClientLog.e("AdClientSDK", "Exception obtaining ad network support", e);
      throw e;
    }
  }

  private void initNativeAd(NetworkSupport networkSupport) throws Exception {
    try {
      NativeAdWrapper nativeAdWrapper = networkSupport.getProvidedNativeAd(getContext(), adRef.get());
      if (nativeAdWrapper == null) {
        AdClientLog.e("AdClientSDK", "Error while preparing native ad.", null);
        throw new Exception("Error while preparing native ad.", null);
      }
      // The base wrapper returns true here, so only a subclass that overrides this check can
      // reject the layout.
      if (!nativeAdWrapper.isRequiredViewsPresent()) {
        AdClientLog.d("AdClientSDK", "Error while preparing native ad. Required views not present.");
        throw new Exception("Error while preparing native ad. Required views not present.", null);
      }
      // Store the wrapper and start loading the ad.
      if (isAdAlive()) {
        // If the ad was destroyed meanwhile, the wrapper is neither stored nor loaded, and no
        // failure is reported.
        config.setNativeAdWrapper(nativeAdWrapper);
        loadAdWrapper(nativeAdWrapper);
      }
    } catch (Throwable e) {
      AdClientLog.e("AdClientSDK", "Error while preparing native ad.", e);
      throw  e;
    }
  }

  /**
   * The runnable reports its own failures, because when posted to the UI thread its exceptions
   * never reach run's catch block. Permission and missing-class failures use code 6, and all
   * others use code 3.
   */
  private void loadAdWrapper(final NativeAdWrapper wrapper) {
    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        try {
          if (Util.isPermissionsGranted(getContext(), Manifest.permission.INTERNET)) {
            wrapper.loadAd();
          } else {
            AdClientLog.d("AdClientSDK", "INTERNET permission disabled");
            notifyFailure(6, "INTERNET permission disabled", null, true);
          }
        } catch (NoClassDefFoundError e) {
          // Caught before Throwable so a missing library class gets its own message; swapping the
          // catch order would not compile.
          notifyFailure(6, "Not found required library class " +
              "for displaying ad response: check your libraries configuration and their respective versions.", e,
              false);
        } catch (Throwable t) {
          notifyFailure(3, "Error while preparing native ad.", t, false);
        }
      }
    };
    if (isAdAlive()) {
      if (wrapper.loadInUiThread()) {
        adRef.get().postRunnableInUIThread(runnable);
      } else {
        runnable.run();
      }
    } else {
      // Reached when the ad died after the wrapper was stored; notifyFailure re-checks liveness,
      // so this call does nothing in that case.
      notifyFailure(3, "Native ad instance destroyed", null, true);
    }
  }

  private void notifyFailure(int errorCode, String description, Throwable e, boolean fire) {
    if (isAdAlive()) {
      adRef.get().a(getContext(), errorCode, description, e, fire);
    }
  }
}
