/*
 * Builds a small view tree with fixed ids and checks ViewBinder against it. The checks cover
 * looking up views by ViewType id, reading the sponsored text, and collecting views in tree order.
 * They also cover choosing clickable views: the binder's listed ids when any of them match, or
 * else every collected view outside an excluded subtree.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adclient.android.sdk.nativeads.AdClientNativeAdBinder;
import com.adclient.android.sdk.nativeads.AdClientNativeAdBinder.ViewType;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewBinderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final LinearLayout root = new LinearLayout(context);
    /**
     * Each view gets a fixed id from 11 to 15 so the binder's maps can point at it. mediaChild
     * sits inside media, so excluding id 13 also covers it.
     */
    private final TextView title = add(new TextView(context), 11, root);
    private final TextView sponsored = add(new TextView(context), 12, root);
    private final FrameLayout media = add(new FrameLayout(context), 13, root);
    private final View mediaChild = add(new View(context), 14, media);
    private final TextView callToAction = add(new TextView(context), 15, root);
    /**
     * The map starts empty; the first test fills in only the title and sponsored entries.
     */
    private final Map<ViewType, Integer> ids = new EnumMap<>(ViewType.class);

    private static <T extends View> T add(T view, int id, ViewGroup parent) {
        view.setId(id);
        parent.addView(view);
        return view;
    }

    @Test
    public void keepsEachViewTypesIdAndTheSponsoredText() {
        ids.put(ViewType.TITLE_TEXT_VIEW, 11);
        ids.put(ViewType.SPONSORED_TEXT_VIEW, 12);
        sponsored.setText("Sponsored");

        ViewBinder binder = ViewBinder.createFromView(root,
                new AdClientNativeAdBinder(ids, Collections.<Integer>emptyList()));

        assertSame(title, binder.findView(root, ViewType.TITLE_TEXT_VIEW));
        // ICON_IMAGE_VIEW has no id in the map, so it yields null instead of a view.
        assertNull(binder.findView(root, ViewType.ICON_IMAGE_VIEW));
        // The text was set on the view with id 12 before createFromView, and the binder returns it
        // unchanged.
        assertEquals("Sponsored", binder.getSponsoredText());
    }

    @Test
    public void clickableViewsAreTheBindersOnesOrAllCollectedWhenNoneMatch() {
        ViewBinder binder = ViewBinder.createFromView(root,
                new AdClientNativeAdBinder(ids, Collections.<Integer>emptyList()));
        List<Integer> excludeMedia = Collections.singletonList(13);

        // With no exclusion, the result is a pre-order walk that includes the root itself and the
        // nested mediaChild.
        assertEquals(Arrays.asList(root, title, sponsored, media, mediaChild, callToAction),
                binder.collectViews(root, null));
        // Ids 15 and 11 come back in tree order (title before call to action), not in the order
        // the list gives them.
        assertEquals(Arrays.asList(title, callToAction), binder.findClickableViews(root,
                new AdClientNativeAdBinder(ids, Arrays.asList(15, 11)), excludeMedia));
        // Id 14 is mediaChild, which lies inside excluded media (13), so no listed id matches. The
        // fallback is every collected view minus the media subtree, with the root included.
        assertEquals(Arrays.<View>asList(root, title, sponsored, callToAction), binder.findClickableViews(root,
                new AdClientNativeAdBinder(ids, Arrays.asList(14)), excludeMedia));
    }
}
