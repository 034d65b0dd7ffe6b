/*
 * Runs WaterfallAdManager against a local AdServer. The manager's callback pushes into a blocking
 * queue, so each request blocks until it is done and then takes the queued response. It checks
 * that a successful response is parsed, and that connection type, locale and package are appended
 * only with personalized consent. It also checks that server errors retry to three requests in
 * total, that an empty response ends the waterfall after one, and that no network ends it without
 * any request.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.adclient.android.sdk.util.Util;
import com.adclient.server.AdServer;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.ConsentStatus;
import com.epomapps.android.consent.model.LocationStatus;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WaterfallAdManagerTest {
    /**
     * The callback receives a Context; queueing it lets a test wait on the background request with
     * a timeout.
     */
    private final LinkedBlockingQueue<Context> heard = new LinkedBlockingQueue<>();
    private final WaterfallAdManager manager = new WaterfallAdManager(heard::add);
    private Application context;
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.INTERNET);
        // A fresh server per test keeps getRequests() counting only the requests from that test.
        server = AdServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private WaterfallAdManager.WaterfallResponse request(String query) throws Exception {
        manager.startRequest(context, Util.getBaseUrl(server.getDomain(), Util.ADS_API, false) + query, true);
        // If no callback arrives within ten seconds the test fails here, before pollResponse is
        // called.
        assertNotNull(heard.poll(10, TimeUnit.SECONDS));
        return manager.pollResponse();
    }

    private void consent(ConsentStatus status) {
        ConsentInformationManager.getInstance(context).setConsentStatus(status);
        // The location is always in the EEA, so only the consent status decides which parameters
        // are sent.
        ConsentInformationManager.getInstance(context).setLocationStatus(LocationStatus.IN_EEA);
    }

    @Test
    public void queuesTheParsedResponseWithTheConsentGatedParameters() throws Exception {
        consent(ConsentStatus.PERSONALIZED);
        WaterfallAdManager.WaterfallResponse response = request("?placement=native-admob");

        assertTrue(response.isSuccess);
        assertEquals(101, response.ad.getPlacementId());
        assertEquals("AD_MOB", response.ad.getNetworkName());
        // With personalized consent, connectionType, locale and package are appended after the
        // caller's query.
        assertTrue(server.getRequests().get(0).matches(".*placement=native-admob&connectionType=\\w+&locale=.*&package=.+"));
        assertFalse(manager.isRequesting());

        consent(ConsentStatus.NON_PERSONALIZED);
        assertTrue(request("?placement=native-admob").isSuccess);
        // With non-personalized consent, the query reaches the server unchanged.
        assertTrue(server.getRequests().get(1).endsWith("?placement=native-admob"));
    }

    @Test
    public void errorsRetryUpToThreeStartsWhileNoNetworkAndEmptyResponsesEndAtOnce() throws Exception {
        consent(ConsentStatus.NON_PERSONALIZED);
        WaterfallAdManager.WaterfallResponse response = request("?noplacement=1");
        assertFalse(response.isSuccess);
        assertTrue(response.endOfWaterfall);
        // The error case reaches the server three times before the manager gives up and marks the
        // end of the waterfall.
        assertEquals(3, server.getRequests().size());

        response = request("?placement=none");
        assertTrue(response.endOfWaterfall);
        assertTrue(response.errorMessage.startsWith("Empty response received from"));
        // The empty response is not retried: the request count goes from 3 to 4, one more request.
        assertEquals(4, server.getRequests().size());

        // A null active network makes the manager see no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        response = request("?placement=native-admob");
        assertTrue(response.endOfWaterfall);
        assertEquals("No network connection detected.", response.errorMessage);
        // The count stays at 4, so no request was sent. The empty queue shows that only the single
        // callback already polled arrived.
        assertEquals(4, server.getRequests().size());
        assertTrue(heard.isEmpty());
    }
}
