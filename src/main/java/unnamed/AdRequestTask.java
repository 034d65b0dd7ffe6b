/*
 * Performs one ad request on its own thread and reports the result through Callback. run checks
 * connectivity, builds the request URL, downloads the JSON and turns it into a NativeAdConfig
 * through AdResponseParser. The context is held weakly, and the callback is copied to a local
 * before each use, so cancel may run from another thread at any moment. run ends by calling cancel
 * itself, so a finished task keeps neither context nor callback.
 */
package unnamed;

import android.Manifest;
import android.content.Context;

import com.adclient.android.sdk.Configuration;
import com.adclient.android.sdk.managers.httpfacade.HttpFacadeURLConnection;
import com.adclient.android.sdk.util.AdClientLog;
import com.adclient.android.sdk.util.Util;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AdRequestTask extends Thread {

    private static final String TAG = "AdClientSDK";

    /**
     * Held weakly so a pending request does not keep the context alive; getContext returns null
     * once it is collected or after cancel.
     */
    private WeakReference<Context> contextRef;
    private String url;
    private Callback callback;

    AdRequestTask(Context context, String url, boolean freshAd, Callback callback) {
        super();
        this.contextRef = new WeakReference<>(context);
        this.url = url;
        this.callback = callback;
    }

    /**
     * After this, run stops reporting, because each report re-reads the callback field and skips a
     * null one; run's finally block calls it too.
     */
    void cancel() {
        super.interrupt();
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
        callback = null;
    }

    private Context getContext() {
        WeakReference<Context> contextRef = this.contextRef;
        return (contextRef != null)? contextRef.get() : null;
    }

    @Override
    public void run() {
        String extendedUrl = null;

        try {
            String connectionParams = Util.getConnectionParamsIfOnline(getContext());
            if (connectionParams == null) {
                // The local copy keeps a concurrent cancel from nulling the field between the
                // check and the call.
                Callback callback = this.callback;
                if (callback != null) {
                    callback.onRequestFailed(getContext(), 5,
                            new Exception("No network connection detected."), true);
                }

                return;
            }

            extendedUrl = buildUrl(getContext(), url, connectionParams);
            JSONObject json = fetchJson(getContext(), extendedUrl);

            // The real request has already been made at this point; test mode only replaces its
            // result.
            if (TestResponseSource.isTestMode()) {
                json = Util.testJSON(TestResponseSource.getTestResponse());
            }

            if (json == null) {
                Callback callback = this.callback;
                if (callback != null) {
                    callback.onRequestFailed(getContext(), 3,
                            new Exception("Empty response received from " + extendedUrl), true);
                }

                return;
            }

            boolean isDebug = json.optBoolean("DEBUG");
            // Only switches debug on; a false or missing flag leaves Configuration as it was.
            if (isDebug) {
                Configuration.setDebug(true);
            }

            NativeAdConfig ad = (new AdResponseParser(json)).buildAd();

            Callback callback = this.callback;
            if (callback != null) {
                callback.onRequestSuccess(getContext(), ad);
            }
        } catch (InterruptedException e1) {
            AdClientLog.d(TAG, "NativeAdRequestTask interrupted", e1);
        } catch (Throwable e) {
            Callback callback = this.callback;
            if (callback != null) {
                callback.onRequestFailed(getContext(), 6,
                        new Exception("Cannot perform get request to " + extendedUrl, e), false);
            }
        } finally {
            cancel();
        }
    }

    /**
     * The '&', the connection parameters and UrlParamsAppender's output are added only when
     * ConsentGate allows targeting, so the incoming url must already carry a query string; without
     * consent it is returned unchanged.
     */
    private String buildUrl(Context context, String url, String connectionParams) {
        if (context == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(url);
        if (ConsentGate.isTargetingAllowed(context)) {
            builder.append("&");
            builder.append(connectionParams);
            UrlParamsAppender.append(context, builder);
        }

        return builder.toString();
    }

    /**
     * A missing INTERNET permission returns null without a network call, which run then reports as
     * an empty response with code 3.
     */
    private JSONObject fetchJson(Context context, String url) throws Exception {
        if (!Util.isPermissionsGranted(context, Manifest.permission.INTERNET)) {
            return null;
        }

        String responseData = HttpFacadeURLConnection.execute(context, url, 0, 0);
        JSONObject json = Util.testJSON(responseData);
        AdClientLog.d(TAG, "Response: " + responseData);
        return json;
    }

    interface Callback {
        void onRequestSuccess(Context context, NativeAdConfig config);
        /**
         * removeAd is true for the no-network and empty-response cases and false for exceptions;
         * WaterfallAdManager receives it as endOfWaterfall.
         */
        void onRequestFailed(Context context, int errorCode, Throwable error, boolean removeAd);
    }
}
