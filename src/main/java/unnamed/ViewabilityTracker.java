/*
 * Decides when a registered ad view has been visible long enough to count an impression. register
 * stores the view and ad and hands the view to VisibilityTracker with the ad's minimum visible
 * percent. The tracker's listener moves visible views into pendingByView, drops those that go
 * invisible, and schedules VisibilityCheckTask on the main-thread handler. That task fires
 * onImpression once enough time has passed, unregisters finished views and reschedules itself
 * while any remain pending.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.adclient.android.sdk.nativeads.VisibilityTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ViewabilityTracker {

    @NonNull
    private final VisibilityTracker visibilityTracker;
    @NonNull
    private final VisibilityTracker.VisibilityChecker visibilityChecker;

    /**
     * adsByView holds every tracked view, while pendingByView holds only the views currently seen
     * as visible; both are WeakHashMaps, so views that nothing else references drop out of them.
     */
    @NonNull
    private final Map<View, VisibilityTrackable> adsByView;
    @NonNull
    private final Map<View, TrackedView<VisibilityTrackable>> pendingByView;

    @NonNull
    private final Handler handler;
    @NonNull
    private final VisibilityCheckTask checkTask;

    @Nullable
    private VisibilityTracker.VisibilityTrackerListener visibilityListener;

    public ViewabilityTracker(@NonNull Context context) {
        this(new WeakHashMap<View, VisibilityTrackable>(),
                new WeakHashMap<View, TrackedView<VisibilityTrackable>>(),
                new VisibilityTracker.VisibilityChecker(),
                new VisibilityTracker(context),
                new Handler(Looper.getMainLooper()));
    }

    ViewabilityTracker(@NonNull Map<View, VisibilityTrackable> adsByView,
                       @NonNull Map<View, TrackedView<VisibilityTrackable>> pendingByView,
                       @NonNull VisibilityTracker.VisibilityChecker visibilityChecker,
                       @NonNull VisibilityTracker visibilityTracker,
                       @NonNull Handler handler) {
        this.adsByView = adsByView;
        this.pendingByView = pendingByView;
        this.visibilityChecker = visibilityChecker;
        this.visibilityTracker = visibilityTracker;

        visibilityListener = new VisibilityTracker.VisibilityTrackerListener() {
            @Override
            public void onVisibilityChanged(@NonNull final List<View> visibleViews,
                                            @NonNull final List<View> invisibleViews) {
                VisibilityTrackable ad;
                TrackedView<VisibilityTrackable> pendingView;
                // A visible view with no ad has been unregistered in the meantime and is removed
                // from the tracker. An existing pending entry for the same ad is left untouched,
                // so a repeated visible report does not replace it.
                for (View view : visibleViews) {
                    ad = adsByView.get(view);

                    if (ad == null) {
                        unregister(view);
                        continue;
                    }

                    pendingView = pendingByView.get(view);

                    if (pendingView == null || !ad.equals(pendingView.trackable)) {
                        pendingByView.put(view, new TrackedView<>(ad));
                    }
                }

                // Going invisible only clears the pending entry; the view stays registered, and
                // becoming visible again creates a new TrackedView.
                for (View view : invisibleViews) {
                    removePending(view);
                }

                scheduleCheck();
            }
        };

        this.visibilityTracker.setVisibilityTrackerListener(visibilityListener);
        this.handler = handler;
        this.checkTask = new VisibilityCheckTask();
    }

    /**
     * Registering the same ad instance again does nothing (identity comparison); any other ad
     * replaces the old registration, and an invalid or paused ad leaves the view untracked.
     */
    public void register(View view, @NonNull VisibilityTrackable ad) {
        if (adsByView.get(view) == ad) {
            return;
        }

        unregister(view);

        if (ad.isInvalid() || ad.isPaused()) {
            return;
        }

        adsByView.put(view, ad);
        visibilityTracker.addView(view, ad.getMinVisiblePercent());
    }

    public void unregister(View view) {
        adsByView.remove(view);
        removePending(view);
        visibilityTracker.removeView(view);
    }

    public void clearAll() {
        adsByView.clear();
        pendingByView.clear();

        visibilityTracker.clear();
        handler.removeMessages(0);
    }

    public void destroy() {
        clearAll();

        visibilityTracker.destroy();
        visibilityListener = null;
    }

    /**
     * Skips posting while a what-0 message is already queued on the handler, which covers a posted
     * checkTask, so bursts of visibility changes do not stack checks.
     */
    private void scheduleCheck() {
        if (handler.hasMessages(0)) {
            return;
        }

        // Pending views are checked again after 250 ms
        handler.postDelayed(checkTask, 250L);
    }

    private void removePending(View view) {
        pendingByView.remove(view);
    }

    class VisibilityCheckTask implements Runnable {
        @NonNull
        private final ArrayList<View> viewsToRemove;

        VisibilityCheckTask() {
            viewsToRemove = new ArrayList<>();
        }

        @Override
        public void run() {
            View view;
            TrackedView<VisibilityTrackable> pendingView;

            // Finished views are collected first and unregistered after the loop, because
            // unregister changes pendingByView and changing it during iteration over its entry set
            // would break the loop.
            for (Map.Entry<View, TrackedView<VisibilityTrackable>> pendingEntry : pendingByView.entrySet()) {
                view = pendingEntry.getKey();
                pendingView = pendingEntry.getValue();

                // A view leaves pending once its ad has an impression, whether recorded now or
                // earlier; a locked impression, or a view that is detached or has no parent, stays
                // pending for the next check.
                if (!pendingView.trackable.hasRecordedImpression()) {
                    if (!pendingView.trackable.isImpressionLocked() &&
                            ViewCompat.isAttachedToWindow(view) && view.getParent() != null) {
                        if (visibilityChecker.hasRequiredTimeElapsed(pendingView.startTimeMs,
                                pendingView.trackable.getMinVisibleDurationMs())) {
                            pendingView.trackable.onImpression(view);
                        } else {
                            continue;
                        }
                    } else {
                        continue;
                    }
                }

                viewsToRemove.add(view);
            }

            for (View viewToRemove : viewsToRemove) {
                unregister(viewToRemove);
            }
            viewsToRemove.clear();

            // Rescheduling stops once nothing is pending; the next visibility change starts it
            // again.
            if (!pendingByView.isEmpty()) {
                scheduleCheck();
            }
        }
    }
}
