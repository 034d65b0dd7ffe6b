// Stand-in for Google's obfuscated ads internals (zzbv): the download-request helper it hands out.
package com.google.android.gms.ads.internal;

import android.app.DownloadManager;

public class zzbv {
    private static final RequestPreparer REQUEST_PREPARER = new RequestPreparer();

    public static RequestPreparer zzem() {
        return REQUEST_PREPARER;
    }

    public static class RequestPreparer {
        /** Makes the finished download visible: listed by the media scanner, notified when done. */
        public void a(DownloadManager.Request request) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
    }
}
