/*
 * Dialog click handler that queues a download of url into the shared external Pictures directory,
 * saved as fileName, through the DownloadManager system service looked up via zzaae.a(owner). The
 * request goes to zzbv.zzem().a before it is enqueued. If an IllegalStateException is thrown while
 * the request is built or enqueued, nothing is queued and the owner gets a fixed failure message.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import com.google.android.gms.ads.internal.zzbv;
import com.google.android.gms.internal.ads.zzaae;

public final class DownloadPictureListener implements DialogInterface.OnClickListener {
    private final zzaae owner;
    private final String url;
    private final String fileName;
    public DownloadPictureListener(zzaae owner, String url, String fileName) {
        this.owner = owner;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DownloadManager downloadManager = (DownloadManager) zzaae.a(this.owner).getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // This call throws IllegalStateException when the external Pictures directory cannot
            // be used or created, so it must stay inside the try.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, fileName);
            zzbv.zzem().a(request);
            downloadManager.enqueue(request);
        } catch (IllegalStateException e) {
            this.owner.a("Could not store picture.");
        }
    }
}
