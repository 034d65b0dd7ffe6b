/*
 * Tests AdResponseParser.buildAd turning a response object into a NativeAdConfig. Ids and network
 * details come out as fields, while text, icon, images, videos and the click URL go into the
 * extras map under NativeAdConfig keys.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.nativeads.asset.ImageAsset;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class AdResponseParserTest {

    @Test
    public void keepsTheFirstIconAndSkipsEntriesThatAreNotObjects() throws Exception {
        // The icons array starts with a number and images starts with a string, so these
        // non-object entries must be skipped; of the two icon objects, only the first is kept.
        NativeAdConfig config = new AdResponseParser(new JSONObject("{placementId:5, bannerId:9, title:'T', ctaText:'Go',"
                + " icons:[1, {url:'http://localhost/a.png', width:8, height:8}, {url:'http://localhost/b.png'}],"
                + " images:['x', {url:'http://localhost/m.png'}], appNetwork:{name:'AD_MOB', parameters:{PUBLISHER_ID:'u'}}}"))
                .buildAd();
        Map<String, Object> extras = config.getExtras();

        assertEquals(5, config.getPlacementId());
        assertEquals(9, config.getBannerId());
        assertEquals("AD_MOB", config.getNetworkName());
        assertEquals("u", config.getNetworkParameters().getString("PUBLISHER_ID"));
        Map<?, ?> texts = (Map<?, ?>) extras.get(NativeAdConfig.EXTRA_TEXT_ASSETS);
        // Only title and ctaText are present, so exactly two text assets come back.
        assertEquals(2, texts.size());
        assertEquals("Go", texts.get(AssetType.CALL_TO_ACTION_TEXT));
        assertEquals("http://localhost/a.png", ((ImageAsset) extras.get(NativeAdConfig.EXTRA_ICON)).getUrl());
        List<?> images = (List<?>) extras.get(NativeAdConfig.EXTRA_IMAGES);
        assertEquals(1, images.size());
        // The image object has no width, so its width defaults to 0.
        assertEquals(0, ((ImageAsset) images.get(0)).getWidth());
    }

    @Test
    public void missingFieldsGetDefaults() throws Exception {
        // With a near-empty response, missing ints become 0, missing names and objects become
        // null, and list extras are empty rather than null.
        NativeAdConfig config = new AdResponseParser(new JSONObject("{icons:[], appNetwork:{}}")).buildAd();
        Map<String, Object> extras = config.getExtras();

        assertEquals(0, config.getPlacementId());
        assertEquals(0, config.getBannerId());
        assertNull(config.getNetworkName());
        assertNull(config.getNetworkParameters());
        assertTrue(((Map<?, ?>) extras.get(NativeAdConfig.EXTRA_TEXT_ASSETS)).isEmpty());
        assertNull(extras.get(NativeAdConfig.EXTRA_ICON));
        assertTrue(((List<?>) extras.get(NativeAdConfig.EXTRA_IMAGES)).isEmpty());
        assertTrue(((List<?>) extras.get(NativeAdConfig.EXTRA_VIDEOS)).isEmpty());
        assertNull(extras.get(NativeAdConfig.EXTRA_CLICK_URL));
    }
}
