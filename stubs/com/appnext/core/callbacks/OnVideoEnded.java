// Stand-in for Appnext's video-ended callback: the stand-in plays no video, so it reports nothing here.
package com.appnext.core.callbacks;

public interface OnVideoEnded {
}
