// Stand-in for the AdClient SDK's visibility tracker: measures each tracked view's on-screen share from its
// visible rectangle, every 100 ms while views are tracked, and reports the views to its listener.
package com.adclient.android.sdk.nativeads;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class VisibilityTracker {
    private static final long CHECK_INTERVAL_MS = 100;

    private final Map<View, Integer> minPercentByView = new WeakHashMap<>();
    private final VisibilityChecker visibilityChecker = new VisibilityChecker();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            check();
        }
    };
    private VisibilityTrackerListener listener;

    public VisibilityTracker(Context context) {
    }

    public void setVisibilityTrackerListener(VisibilityTrackerListener listener) {
        this.listener = listener;
    }

    public void addView(View view, int minVisiblePercent) {
        minPercentByView.put(view, minVisiblePercent);
        handler.removeCallbacks(checkRunnable);
        handler.postDelayed(checkRunnable, CHECK_INTERVAL_MS);
    }

    public void removeView(View view) {
        minPercentByView.remove(view);
    }

    public void clear() {
        minPercentByView.clear();
        handler.removeCallbacks(checkRunnable);
    }

    public void destroy() {
        clear();
        listener = null;
    }

    private void check() {
        if (listener == null || minPercentByView.isEmpty()) {
            return;
        }
        List<View> visibleViews = new ArrayList<>();
        List<View> invisibleViews = new ArrayList<>();
        for (Map.Entry<View, Integer> entry : minPercentByView.entrySet()) {
            if (visibilityChecker.isVisible(entry.getKey(), entry.getValue())) {
                visibleViews.add(entry.getKey());
            } else {
                invisibleViews.add(entry.getKey());
            }
        }
        listener.onVisibilityChanged(visibleViews, invisibleViews);
        if (!minPercentByView.isEmpty()) {
            handler.postDelayed(checkRunnable, CHECK_INTERVAL_MS);
        }
    }

    public interface VisibilityTrackerListener {
        void onVisibilityChanged(List<View> visibleViews, List<View> invisibleViews);
    }

    public static class VisibilityChecker {
        private final Rect visibleRect = new Rect();

        /** Whether minMs have passed since startTimeMs (uptimeMillis). */
        public boolean hasRequiredTimeElapsed(long startTimeMs, int minMs) {
            return SystemClock.uptimeMillis() - startTimeMs >= minMs;
        }

        /** Whether at least minPercent of the view's area is on screen. */
        boolean isVisible(View view, int minPercent) {
            if (view == null || !view.isShown() || !view.getGlobalVisibleRect(visibleRect)) {
                return false;
            }
            long visibleArea = (long) visibleRect.width() * visibleRect.height();
            long totalArea = (long) view.getWidth() * view.getHeight();
            return totalArea > 0 && visibleArea * 100 >= (long) minPercent * totalArea;
        }
    }
}
