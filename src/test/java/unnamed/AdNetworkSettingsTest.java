/*
 * Tests AdNetworkSettings reading a configuration object, then SyncStarter handing its tracking
 * data to the synchronizer service. config wraps a DATA object in the APPLICATION, CHANNEL and
 * TRACKING layout, so each test varies only DATA.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.adclient.android.sdk.synchronization.AdClientSynchronizer;
import com.adclient.android.sdk.type.ParamsType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdNetworkSettingsTest {

    private static JSONObject config(JSONObject data) throws JSONException {
        return new JSONObject()
                .put("APPLICATION", new JSONObject().put("ID", 7).put("DATA", data))
                .put("CHANNEL", "store")
                .put("TRACKING", new JSONObject().put("ENABLED", true)
                        .put("KEYWORDS", new JSONArray().put("cars")));
    }

    @Test
    public void settingsAreReadAndTrackingSyncStartsTheSynchronizer() throws Exception {
        AdNetworkSettings settings = new AdNetworkSettings(config(
                new JSONObject().put("PLACEMENT_KEY", "placement").put("SERVE_DOMAIN", "ads.example")));
        assertEquals("placement", settings.getPlacementKey());
        assertEquals("http://ads.example/ads/", settings.getBaseUrl());
        assertEquals("store", settings.getChannel());
        assertArrayEquals(new String[] {"cars"}, settings.getTrackingData().getKeywords());

        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records the started service intent instead of running it, so its extras can
        // be read back.
        SyncStarter.startSync(app, settings.getBaseUrl(), settings.getTrackingData(), SyncType.TRACKING);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AdClientSynchronizer.class.getName(), started.getComponent().getClassName());
        assertEquals(SyncType.TRACKING, started.getSerializableExtra("syncType"));
        assertEquals(settings.getTrackingData(), started.getSerializableExtra("syncData"));
        // The server URL extra uses the key that ParamsType.AD_SERVER_URL names, and it must equal
        // the settings' base URL.
        assertEquals("http://ads.example/ads/", started.getStringExtra(ParamsType.AD_SERVER_URL.getUrlField()));
    }

    @Test
    public void aMissingPlacementKeyOrServeDomainThrows() throws Exception {
        // Each object lacks one required key, and either gap must make the constructor throw
        // JSONException; fail catches a constructor that accepts it.
        for (JSONObject data : new JSONObject[] {new JSONObject().put("SERVE_DOMAIN", "ads.example"),
                new JSONObject().put("PLACEMENT_KEY", "placement")}) {
            try {
                new AdNetworkSettings(config(data));
                fail();
            } catch (JSONException expected) {
            }
        }
    }
}
