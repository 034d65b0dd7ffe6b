/*
 * Robolectric tests for the dialog listeners that save a picture. The positive button of
 * DownloadPictureListener queues a DownloadManager request for the image URL, with a destination
 * in the public Pictures directory under the given file name. CancelDownloadListener queues
 * nothing and only reports. Failures and cancellation are reported through the owner's a(String)
 * method, which the test overrides to collect messages in reports.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import com.google.android.gms.internal.ads.zzaae;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadPictureListenerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the system DownloadManager keeps every enqueued request, so the tests can
     * count them and inspect each one.
     */
    private final ShadowDownloadManager downloads =
            shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    private final List<String> reports = new ArrayList<>();
    /**
     * Overriding a(String) captures each message the listeners report, in order, so the tests can
     * assert on exactly what was reported.
     */
    private final zzaae owner = new zzaae(context) {
        @Override
        public void a(String message) {
            reports.add(message);
        }
    };

    @Test
    public void storeQueuesThePictureIntoPictures() {
        new DownloadPictureListener(owner, "http://localhost/cat.png", "cat.png")
                .onClick(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(Uri.parse("http://localhost/cat.png"), request.getUri());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The destination is the given file name resolved inside the public Pictures directory,
        // and no report is made on success.
        assertEquals(Uri.fromFile(new File(pictures, "cat.png")), request.getDestination());
        assertEquals(Collections.emptyList(), reports);
    }

    @Test
    public void storeWithoutExternalStorageReportsAndQueuesNothing() {
        // MEDIA_UNKNOWN makes external storage unavailable, so the listener must report a failure
        // and enqueue nothing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        new DownloadPictureListener(owner, "http://localhost/cat.png", "cat.png")
                .onClick(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, downloads.getRequestCount());
        assertEquals(Collections.singletonList("Could not store picture."), reports);
    }

    @Test
    public void cancelReportsTheCancellation() {
        // Cancelling queues no download and reports exactly one message.
        new CancelDownloadListener(owner).onClick(null, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, downloads.getRequestCount());
        assertEquals(Collections.singletonList("User canceled the download."), reports);
    }
}
