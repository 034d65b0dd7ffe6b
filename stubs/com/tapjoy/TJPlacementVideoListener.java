// Stand-in for Tapjoy's SDK: a placement's video listener; the stand-in plays no video, so it has no callbacks.
package com.tapjoy;

public interface TJPlacementVideoListener {
}
