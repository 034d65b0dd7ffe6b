// Stand-in for the AdClient SDK's fullscreen video screen: a plain activity, started with the video's extras.
package com.adclient.android.sdk.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class AdClientVideoActivity extends Activity {
    private static final String EXTRA_VIEW_ID = "viewId";
    private static final String EXTRA_VIDEO_URL = "videoUrl";
    private static final String EXTRA_OVERLAY_TEXT = "overlayText";

    public static void a(Context context, long viewId, String videoUrl, String overlayText) {
        Intent intent = new Intent(context, AdClientVideoActivity.class)
            .putExtra(EXTRA_VIEW_ID, viewId)
            .putExtra(EXTRA_VIDEO_URL, videoUrl)
            .putExtra(EXTRA_OVERLAY_TEXT, overlayText);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
