// Stand-in for Vungle's SDK: hears a placement's availability and its ad's start and end.
package com.vungle.publisher;

public interface VungleAdEventListener {
    void onAdAvailabilityUpdate(String placementReferenceId, boolean isAdAvailable);

    default void onAdStart(String placementReferenceId) {
    }

    void onAdEnd(String placementReferenceId);
}
