/*
 * Field initializers run in order for each test instance, so every test gets a fresh activity, an
 * empty heard list, and an interstitial view with the recorder attached before the test body runs.
 * Subclasses pass this view to adapters and read heard to check callback order. consent sets the
 * consent manager's status and location, and idle drains due main looper work.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.adclient.android.sdk.listeners.ClientAdListener;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.adclient.android.sdk.view.AdClientInterstitial;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.ConsentStatus;
import com.epomapps.android.consent.model.LocationStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Scaffolding the adapter tests share: an activity and an interstitial view whose listener records what it hears. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdapterTestBase {
    protected final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    protected final List<String> heard = new ArrayList<>();
    /**
     * Loading notices are dropped, so heard holds only received, failed, clicked and closed, in
     * the order they arrive.
     */
    protected final ClientAdListener recorder = new ClientAdListener() {
        public void onReceivedAd(AbstractAdClientView v) { heard.add("received"); }
        public void onFailedToReceiveAd(AbstractAdClientView v) { heard.add("failed"); }
        public void onClickedAd(AbstractAdClientView v) { heard.add("clicked"); }
        public void onLoadingAd(AbstractAdClientView v, String message) { }
        public void onClosedAd(AbstractAdClientView v) { heard.add("closed"); }
    };
    /**
     * Declared after activity, which it needs; the instance block below then attaches the
     * recorder.
     */
    protected final AdClientInterstitial view = new AdClientInterstitial(activity);

    {
        view.addClientAdListener(recorder);
    }

    protected void consent(ConsentStatus status, LocationStatus location) {
        ConsentInformationManager.getInstance(activity).setConsentStatus(status);
        ConsentInformationManager.getInstance(activity).setLocationStatus(location);
    }

    protected static void idle() {
        // Runs only tasks already due, and the clock does not move, so delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
