// Stand-in for Tapjoy's SDK: hears a placement's content request and display.
package com.tapjoy;

public interface TJPlacementListener {
    void onRequestFailure(TJPlacement placement, String errorMessage);

    void onContentReady(TJPlacement placement);

    default void onContentShow(TJPlacement placement) {
    }

    void onContentDismiss(TJPlacement placement);
}
