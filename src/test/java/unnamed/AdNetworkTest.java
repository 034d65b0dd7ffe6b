/*
 * Checks AdNetwork.getSupport. OGURY must build a PresageAdapter from an API_KEY, five other
 * networks must give null for the same parameters, and AD_MOB without PUBLISHER_ID must throw
 * JSONException.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdNetworkTest {

    @Test
    public void getSupportBuildsTheNetworksAdapterOrNull() throws Exception {
        JSONObject params = new JSONObject().put("API_KEY", "key");
        assertTrue(AdNetwork.OGURY.getSupport(params) instanceof PresageAdapter);
        // These networks must return null, not throw, even though an API_KEY is present.
        for (AdNetwork network : new AdNetwork[] {AdNetwork.MOB_FOX_2, AdNetwork.IN_MOBI,
                AdNetwork.INNERACTIVE, AdNetwork.LEADBOLT, AdNetwork.AIR_PUSH}) {
            assertNull(network.getSupport(params));
        }
    }

    @Test(expected = JSONException.class)
    public void aMissingRequiredParameterThrows() throws Exception {
        AdNetwork.AD_MOB.getSupport(new JSONObject().put("APPLICATION_ID", "app"));
    }
}
