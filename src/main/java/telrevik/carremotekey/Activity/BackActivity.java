/*
 * Shows a grid of other apps when this screen opens and asks before quitting when back is pressed.
 * onCreate calls checkExitTiming, which reads the saved fetch time from PrefsManager and either
 * shows the cached JSON through showExitData or, when the cache is stale and a network is up, runs
 * fetchExitData. A successful fetch stores the JSON and the time, then reruns checkExitTiming, so
 * fresh data reaches the grid by the same display path. Parsed names, links and icon URLs live in
 * three static lists that the adapter and the item click handler both read by position.
 */
package telrevik.carremotekey.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import telrevik.carremotekey.R;

import unnamed.MoreAppsAdapter;
import unnamed.AppConfig;
import unnamed.NetworkHelper;
import unnamed.PrefsManager;

public class BackActivity extends Activity {
    /**
     * Static, so the lists outlive this activity instance; showExitData clears all three together
     * and appends one entry per app, which keeps index i pointing at the same app in each list.
     */
    public static ArrayList<String> imageUrls = new ArrayList<>();
    public static ArrayList<String> names = new ArrayList<>();
    public static ArrayList<String> links = new ArrayList<>();
    private GridView gridView;
    private Dialog exitDialog;
    private int hoursSinceExit = 0;
    /**
     * Becomes true once a fetch succeeds; showExitData checks it so that an empty cache or empty
     * data array after a successful fetch does not start yet another request.
     */
    private boolean responseReceived = false;
    private PrefsManager prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.activity_back);
        // prefs and gridView must be set before checkExitTiming, since every path out of it reads
        // prefs and may touch gridView.
        prefs = PrefsManager.getInstance(this);
        gridView = (GridView) findViewById(R.id.grid_More_Apps);
        checkExitTiming();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBackPressed() {
        // Back never leaves directly; the dialog decides whether to close only this screen or the
        // whole app.
        showExitDialog();
    }

    private void showExitDialog() {
        exitDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.customdailog2);
        // Not cancelable, so touching outside or pressing back while it shows does nothing; only
        // the two buttons close it.
        exitDialog.setCancelable(false);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final Button no = (Button) exitDialog.findViewById(R.id.btn_no);
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                exitDialog.dismiss();
            }
        });

        final Button yes = (Button) exitDialog.findViewById(R.id.btn_yes);

        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Yes finishes this activity and those below it with the same affinity, then ends
                // the process.
                finishAffinity();
                System.exit(0);
                exitDialog.dismiss();
            }
        });

        exitDialog.show();
    }

    // The cached list is reused for 6 hours before it is fetched again
    private void checkExitTiming() {
        // Now is formatted and parsed back with the same pattern saveExitTime writes, so both
        // dates carry whole seconds. Example: saved 10:00:00 and now 13:30:00 differ by 12,600,000
        // ms, which integer division by ms per hour turns into 3, so the cache is shown. A missing
        // or unparsable saved time throws and leaves 0, which also shows the cache. A saved time
        // in the future gives a negative count and takes the fetch path.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentDateandTime = dateFormat.format(c.getTime());
        String savedTime = prefs.getString("time_of_get_app_EXIT");

        Date savedDate;
        Date currentDate;
        try {
            currentDate = dateFormat.parse(currentDateandTime);
            savedDate = dateFormat.parse(savedTime);
            long difference = currentDate.getTime() - savedDate.getTime();

            hoursSinceExit = (int) (difference / (1000 * 60 * 60));

        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceExit = 0;
        }

        if (0 <= hoursSinceExit && hoursSinceExit < 6)
            showExitData();
        else {
            if (isNetworkAvailable()) {
                fetchExitData();
            } else {
                showExitData();
            }
        }
    }

    /**
     * Must use the same pattern checkExitTiming parses; if the two differ, every parse fails and
     * the age always reads as 0.
     */
    void saveExitTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentDateandTime = dateFormat.format(c.getTime());
        prefs.putString("time_of_get_app_EXIT", currentDateandTime);
    }

    private void fetchExitData() {
        new Thread(new Runnable() {
            public void run() {
                // The request runs on its own thread. onSuccess stores the raw body, then the
                // time, then reruns checkExitTiming, which now sees an age of 0 and displays the
                // new JSON. onFailure does nothing, so the grid keeps whatever the cache gave.
                NetworkHelper.request("", "exit_3/" + AppConfig.appId, false, new NetworkHelper.ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String response) {
                        responseReceived = true;
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + code);
                        prefs.putString("exit_json", response);
                        saveExitTime();
                        checkExitTiming();
                    }

                    @Override
                    public void onFailure(int code, String response) {

                    }
                });
            }
        }).start();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Also true while a network is only connecting, so a fetch may start before the link is
        // fully up.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private void showExitData() {
        // An empty or missing cache triggers one fetch unless a fetch has already succeeded; a
        // JSON error only logs.
        String response = prefs.getString("exit_json");
        if (!TextUtils.isEmpty(response)) {
            JSONObject mainObject = null;
            try {
                mainObject = new JSONObject(response);
                // Each app object needs application_name, application_link and icon. A missing key
                // throws JSONException, which ends the loop with the lists holding only the
                // earlier entries and no new adapter set.
                JSONArray appsArray = mainObject.getJSONArray("data");
                if (appsArray.length() > 0) {

                    imageUrls.clear();
                    names.clear();
                    links.clear();
                    for (int i = 0; i < appsArray.length(); i++) {
                        JSONObject app = appsArray.getJSONObject(i);
                        String appName = app.getString("application_name");
                        String appLink = app.getString("application_link");
                        String appIcon = app.getString("icon");
                        System.out.println("photo_name -" + appName);
                        System.out.println("photo_link -" + appLink);
                        System.out.println("photo_icon -" + appIcon);

                        // The icon field is a file name, joined onto a fixed image base path to
                        // form the full URL.
                        String iconUrl = "http://moreapps.example/images/" + appIcon;
                        imageUrls.add(iconUrl);
                        names.add(appName);
                        links.add(appLink);

                    }
                    final MoreAppsAdapter adapter = new MoreAppsAdapter(BackActivity.this, links, imageUrls, names);
                    // setAdapter is posted to the UI thread so it works whichever thread runs this
                    // method, including the path through the fetch callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gridView.setAdapter(adapter);
                        }
                    });

                } else {
                    if (!responseReceived) {
                        fetchExitData();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!responseReceived) {
            fetchExitData();
        }

        // Set on every call, even when nothing was parsed. It reads links by the clicked position,
        // so it depends on the static lists matching the adapter's order. A link no app can open
        // shows a toast instead of crashing.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                Uri uri = Uri.parse(links.get(position));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
