/*
 * Robolectric tests of the more-apps exit screen against a local MoreAppsServer, with AppConfig
 * pointed at it before each test. They cover four things: a fetch that fills the grid and is
 * cached in prefs under "exit_json" with a timestamp; cache freshness by age and connectivity;
 * empty, failed and blank answers; and the exit dialog's two buttons. Each activity launch runs
 * through andWait, which joins the threads started during the action and then drains the main
 * looper. This lets assertions see results from background threads. Cache age is set by writing a
 * timestamp some hours in the past.
 */
package telrevik.carremotekey.Activity;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import moreapps.MoreAppsServer;
import telrevik.carremotekey.R;
import unnamed.AppConfig;
import unnamed.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {
    /**
     * A one-app answer in the server's JSON shape, written straight into prefs to act as an
     * earlier fetch.
     */
    private static final String CACHED = "{\"data\":[{\"application_name\":\"Cached App\","
            + "\"application_link\":\"market://details?id=example.cached\",\"icon\":\"cached.png\"}]}";
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsManager prefs = PrefsManager.getInstance(app);
    private MoreAppsServer server;
    private BackActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new MoreAppsServer();
        // These static fields steer the activity to the local server. They are set again before
        // every test because some tests change them.
        AppConfig.moreAppsBaseUrl = server.getBaseUrl();
        AppConfig.appId = "telrevik.carremotekey";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs action, waits for the threads it started (the fetch, icon loads) and runs what they posted. */
    private static void andWait(Runnable action) throws InterruptedException {
        // Threads alive before the action are recorded, so only threads the action started are
        // waited on.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        action.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Daemon threads are skipped; each other new thread gets at most 10 seconds.
            if (!before.contains(thread) && !thread.isDaemon()) thread.join(10000);
        }
        // Runs what the finished threads posted to the main thread, such as the adapter update.
        shadowOf(getMainLooper()).idle();
    }

    private BackActivity open() throws InterruptedException {
        andWait(() -> activity = Robolectric.buildActivity(BackActivity.class).setup().get());
        return activity;
    }

    private List<String> shownNames(BackActivity activity) {
        GridView grid = (GridView) activity.findViewById(R.id.grid_More_Apps);
        // The names come from the static BackActivity.names, which outlives each activity. They
        // count as shown only once the grid has an adapter.
        return grid.getAdapter() == null ? Collections.<String>emptyList() : new ArrayList<>(BackActivity.names);
    }

    private void cache(int hoursAgo) {
        prefs.putString("exit_json", CACHED);
        // Written in the same day-month-year format the screen reads. For example, cache(5) stamps
        // 5 × 3600000 = 18000000 ms before now; the long literal keeps the product from
        // overflowing.
        prefs.putString("time_of_get_app_EXIT", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - hoursAgo * 3600000L)));
    }

    @Test
    public void fetchesTheListAndShowsEachAppsIconAndNameTapOpensItsLink() throws Exception {
        GridView grid = (GridView) open().findViewById(R.id.grid_More_Apps);
        assertEquals(asList("Parking Timer", "Fuel Log"), shownNames(activity));
        assertTrue(prefs.getString("exit_json").contains("Parking Timer"));
        assertFalse(prefs.getString("time_of_get_app_EXIT").isEmpty());
        View[] cell = new View[1];
        // getView runs inside andWait because it starts the icon load.
        andWait(() -> cell[0] = grid.getAdapter().getView(0, null, grid));
        assertEquals("Parking Timer", ((TextView) cell[0].findViewById(R.id.tv_app_name)).getText().toString());
        // The icon URL's port is fixed at 80: where the stand-in cannot have it, the cell shows only the name.
        if (server.getPort() == 80) assertNotNull(((ImageView) cell[0].findViewById(R.id.iv_app_icon)).getDrawable());

        grid.performItemClick(cell[0], 0, 0);
        assertEquals(Uri.parse("market://details?id=example.parkingtimer"), shadowOf(activity).getNextStartedActivity().getData());
        // With activity checks on, starting an intent that no activity resolves throws. That sends
        // the second tap down the no-Google-Play path and its toast.
        shadowOf(app).checkActivities(true);
        // Position 1 is the second app in the list.
        grid.performItemClick(cell[0], 1, 1);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freshCacheShowsWithoutFetchStaleOneIsFetchedOnlineAndShownOffline() throws Exception {
        // A 5-hour-old cache is shown as is and left unchanged, so no fetch happened.
        cache(5);
        assertEquals(asList("Cached App"), shownNames(open()));
        assertEquals(CACHED, prefs.getString("exit_json"));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, even a 6-hour-old cache is shown and kept.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        cache(6);
        assertEquals(asList("Cached App"), shownNames(open()));
        assertEquals(CACHED, prefs.getString("exit_json"));

        // Back online, the same 6-hour-old cache is replaced by the server's list.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        assertEquals(asList("Parking Timer", "Fuel Log"), shownNames(open()));
    }

    @Test
    public void emptyDataKeepsTheListAndAFailedFetchKeepsTheCache() throws Exception {
        // A fresh cache first fills BackActivity.names with the cached app.
        cache(0);
        open();
        cache(7);
        // With this app id the test expects the server to answer with an empty data array. That
        // answer is stored, but the list from before stays.
        AppConfig.appId = "example.noapps";
        open();
        assertEquals("{\"data\":[]}", prefs.getString("exit_json"));
        assertEquals(asList("Cached App"), BackActivity.names);

        cache(7);
        String time = prefs.getString("time_of_get_app_EXIT");
        // A path the server does not serve makes the fetch fail. The cached JSON and its timestamp
        // must both stay as they were.
        AppConfig.moreAppsBaseUrl = server.getBaseUrl() + "missing/";
        open();
        assertEquals(CACHED, prefs.getString("exit_json"));
        assertEquals(time, prefs.getString("time_of_get_app_EXIT"));
    }

    @Test
    public void anEmptyAnswerIsCachedAndNotFetchedAgain() throws Exception {
        cache(7);
        // With this app id the server is expected to answer with an empty body.
        AppConfig.appId = "example.emptybody";
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Everything printed during the launch is captured so the number of successful responses
        // can be counted. System.out is restored even if the launch throws.
        System.setOut(new PrintStream(printed, true));
        try {
            open();
            // Leaves time for a second fetch to show up if the empty answer were treated as
            // missing.
            Thread.sleep(300);
        } finally {
            System.setOut(out);
        }
        assertEquals("", prefs.getString("exit_json"));
        // split with limit -1 yields one more piece than there are matches. For example, one
        // "Code-200" gives two pieces, so this checks for exactly one fetch.
        assertEquals(1, printed.toString().split("Code-200", -1).length - 1);
    }

    @Test
    public void exitDialogNoClosesTheScreenYesClosesTheApp() throws Exception {
        // A fresh cache keeps the screen from fetching, so only the dialog is exercised.
        cache(0);
        open().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_no).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());

        open().onBackPressed();
        // System.exit is turned into an exception so that the test run survives it.
        System.setSecurityManager(new SecurityManager() {
            // The empty check lets every other operation through while this manager is installed.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
            fail("Yes did not end the app");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Cleared in finally so later tests and the runner can exit normally.
            System.setSecurityManager(null);
        }
        assertTrue(activity.isFinishing());
    }
}
