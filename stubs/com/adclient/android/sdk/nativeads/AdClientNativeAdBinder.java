// Stand-in for the AdClient SDK's native ad binder: the layout's view id for each ad view type and the
// ids of the views that take clicks.
package com.adclient.android.sdk.nativeads;

import android.view.View;

import java.util.List;
import java.util.Map;

public class AdClientNativeAdBinder {
    public enum ViewType {
        TITLE_TEXT_VIEW, SUBTITLE_TEXT_VIEW, DESCRIPTION_TEXT_VIEW, SPONSORED_TEXT_VIEW, AGE_TEXT_VIEW,
        WARNING_TEXT_VIEW, CALL_TO_ACTION_VIEW, RATING_VIEW, MAIN_IMAGE_VIEW, ICON_IMAGE_VIEW,
        PRIVACY_ICON_IMAGE_VIEW, MEDIA_VIEW
    }

    private final Map<ViewType, Integer> viewIds;
    private final List<Integer> clickableIds;

    public AdClientNativeAdBinder(Map<ViewType, Integer> viewIds, List<Integer> clickableIds) {
        this.viewIds = viewIds;
        this.clickableIds = clickableIds;
    }

    /** The view id bound to the type, View.NO_ID when none is. */
    public int a(ViewType viewType) {
        Integer id = viewIds.get(viewType);
        return id != null ? id : View.NO_ID;
    }

    /** The ids of the views that take clicks. */
    public List<Integer> a() {
        return clickableIds;
    }
}
