/*
 * Dialog click handler that, whatever button was clicked, passes the owner one fixed cancellation
 * message; the dialog and which arguments go unused.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.gms.internal.ads.zzaae;

public final class CancelDownloadListener implements DialogInterface.OnClickListener {
    private final zzaae owner;
    public CancelDownloadListener(zzaae owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.a("User canceled the download.");
    }
}
