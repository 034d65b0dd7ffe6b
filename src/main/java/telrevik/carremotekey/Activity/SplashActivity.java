/*
 * Shows the key image chosen in Settings and plays an unlock effect when it is tapped. The saved
 * "position" index picks both the idle key image and the unlocked image through matching
 * if-chains. Tapping the key swaps in the unlocked image and starts a looping vibration and the
 * car_unlock sound. Tapping the unlocked image, pressing back or onStop stops them and releases
 * the player. An AdClient interstitial is configured and loaded in onCreate, offered three seconds
 * after each resume and on back, and paused, resumed and destroyed along with the activity.
 */
package telrevik.carremotekey.Activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.adclient.android.sdk.listeners.ClientAdListener;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.ParamsType;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.adclient.android.sdk.view.AdClientInterstitial;

import java.util.HashMap;
import java.util.Map;

import telrevik.carremotekey.R;

import unnamed.AppConfig;

public class SplashActivity extends AppCompatActivity {
    ImageView keyButton, unlockedImage;
    boolean imageSelected = false;
    /**
     * Values are alternating off and on durations in milliseconds: wait 0, vibrate 15000, pause 0.
     */
    long[] vibratePattern = {0, 15000, 0};
    Vibrator vibrator;
    private AdClientInterstitial interstitialAd;
    private MediaPlayer player;
    /**
     * Created during construction on the main thread, so showAdRunnable runs there.
     */
    private Handler handler = new Handler();
    private SharedPreferences prefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        prefs = getSharedPreferences("data", MODE_PRIVATE);

        findViews();
        setupButtons();
        // setupAd must run before load(), which is called on the field setupAd creates.
        setupAd();
        interstitialAd.load();


    }

    private void findViews() {
        keyButton = (ImageView) findViewById(R.id.trimmerBtn);
        unlockedImage = (ImageView) findViewById(R.id.trimmerBtn1);
    }


    // Shows the key for the saved position; tapping it unlocks with vibration and sound
    private void setupButtons() {

        // The getInt default matters only when no index is saved; the first test then returns 0
        // and the key is four_main_a. With a saved index the defaults are ignored. For example, 3
        // fails the first three tests and matches three_main_a, while 5 or any value outside 0 to
        // 4 falls through to three_main_c.
        if (prefs.getInt("position", 0) == 0) {
            Log.e("b", "ddd");
            keyButton.setImageResource(R.drawable.four_main_a);
            imageSelected = true;
        } else if (prefs.getInt("position", 1) == 1) {
            Log.e("b", "ddd");
            keyButton.setImageResource(R.drawable.four_main_b);
            imageSelected = true;
        } else if (prefs.getInt("position", 2) == 2) {
            Log.e("b", "ddd");
            keyButton.setImageResource(R.drawable.four_main_c);
            imageSelected = true;
        } else if (prefs.getInt("position", 3) == 3) {
            Log.e("b", "ddd");
            keyButton.setImageResource(R.drawable.three_main_a);
            imageSelected = true;
        } else if (prefs.getInt("position", 4) == 4) {
            Log.e("b", "ddd");
            keyButton.setImageResource(R.drawable.three_main_b);
            imageSelected = true;
        } else {
            keyButton.setImageResource(R.drawable.three_main_c);
            imageSelected = true;
        }

        keyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unlockedImage.setVisibility(View.VISIBLE);
                keyButton.setVisibility(View.GONE);
                Log.e("a", "dd" + AppConfig.selectedFrame);

                // Same index mapping as the idle image, so the unlocked image matches the key
                // shown; index 1, for example, gives four_b_1.
                if (prefs.getInt("position", 0) == 0) {
                    Log.e("b", "ddd");
                    unlockedImage.setImageResource(R.drawable.four_a_1);
                    imageSelected = true;
                } else if (prefs.getInt("position", 1) == 1) {
                    Log.e("b", "ddd");
                    unlockedImage.setImageResource(R.drawable.four_b_1);
                    imageSelected = true;
                } else if (prefs.getInt("position", 2) == 2) {
                    Log.e("b", "ddd");
                    unlockedImage.setImageResource(R.drawable.four_c_1);
                    imageSelected = true;
                } else if (prefs.getInt("position", 3) == 3) {
                    Log.e("b", "ddd");
                    unlockedImage.setImageResource(R.drawable.three_a_1);
                    imageSelected = true;
                } else if (prefs.getInt("position", 4) == 4) {
                    Log.e("b", "ddd");
                    unlockedImage.setImageResource(R.drawable.three_b_1);
                    imageSelected = true;
                } else {
                    unlockedImage.setImageResource(R.drawable.three_c_1);
                    imageSelected = true;
                }


                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Repeat index 0 keeps the pattern looping. Only the unlocked-image tap, back or
                // leaving the screen cancels it.
                vibrator.vibrate(vibratePattern, 0);
                // A new player is created on each tap. The unlocked-image tap, back and onStop
                // release it and set the field to null so later checks skip it.
                player = MediaPlayer.create(SplashActivity.this, R.raw.car_unlock);
                player.start();

            }
        });

        unlockedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unlockedImage.setVisibility(View.GONE);
                keyButton.setVisibility(View.VISIBLE);

                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.cancel();
                if (player != null) {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    player.release();
                    player = null;
                }

            }
        });

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity, but the cleanup below still runs in
        // this call, and a loaded ad is shown on the way out.
        super.onBackPressed();


        imageSelected = true;

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.cancel();
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The looping vibration stops while the screen is hidden; onResume starts it again.
        if (vibrator != null) {
            vibrator.cancel();
        }
        // The player is released rather than paused, so coming back to the screen restores only
        // the vibration, not the sound.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }

    }

    public void setupAd() {

        // All entries go into one map that setConfiguration receives as a single block, so any new
        // setting must be added before that call. The listener only logs each ad event.
        interstitialAd = new AdClientInterstitial(this);


        HashMap<ParamsType, Object> adParams = new HashMap<ParamsType, Object>();
        adParams.put(ParamsType.AD_PLACEMENT_KEY, getResources().getString(R.string.adclint_interstitial));
        adParams.put(ParamsType.ADTYPE, AdType.INTERSTITIAL.toString());
        adParams.put(ParamsType.AD_SERVER_URL, "http://appservestar.com/");


        adParams.put(ParamsType.VIEW_BACKGROUND, Color.parseColor("blue"));


        adParams.put(ParamsType.TEXT_ALIGN, "center");

        adParams.put(ParamsType.REFRESH_INTERVAL, 30);


        Map<String, String> customParams = new HashMap<String, String>();
        customParams.put("param", "1234");

        adParams.put(ParamsType.CUSTOM, customParams);
        interstitialAd.setConfiguration(adParams);


        interstitialAd.addClientAdListener(new ClientAdListener() {

            @Override
            public void onReceivedAd(AbstractAdClientView adClientView) {
                Log.d("TestApp", "--> Ad received callback (interstitial).");

            }

            @Override
            public void onFailedToReceiveAd(AbstractAdClientView adClientView) {
                Log.d("TestApp", "--> Ad failed to be received callback (interstitial).");

            }

            @Override
            public void onClickedAd(AbstractAdClientView adClientView) {
                Log.d("TestApp", "--> Ad show ad screen callback (interstitial).");

            }

            @Override
            public void onLoadingAd(AbstractAdClientView adClientView, String message) {
                if (interstitialAd.isAdLoaded()) {
                    Log.d("TestApp", "--> Ad loaded (interstitial).");

                } else {
                    Log.d("TestApp", "--> Ad not loaded (interstitial).");

                }
            }

            @Override
            public void onClosedAd(AbstractAdClientView adClientView) {
                Log.d("TestApp", "--> Ad closed callback (interstitial).");


            }

        });

    }

    /**
     * The delayed show runs only while this is true and the ad has finished loading; nothing in
     * this class sets it to false.
     */
    boolean adPending = true;
    private Runnable showAdRunnable = new Runnable() {
        @Override
        public void run() {
            if (adPending && interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (interstitialAd != null) {
            interstitialAd.resume();

        }
        // Each resume posts another show three seconds later. onDestroy removes any that are still
        // waiting, so none can fire after the ad is destroyed.
        handler.postDelayed(showAdRunnable, 3000);
        // While the unlocked image shows, the vibration that onStop cancelled starts again.
        if (unlockedImage.getVisibility() == View.VISIBLE) {
            // vibrator is set here, because the unlocked image only becomes visible through the
            // key tap, which assigns it.
            vibrator.vibrate(vibratePattern, 0);
        }
    }

    @Override
    protected void onPause() {
        // The ad is paused before super.onPause. In onDestroy it is destroyed only after the
        // pending show is removed.
        if (interstitialAd != null)
            interstitialAd.pause();
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(showAdRunnable);
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();

    }
}
