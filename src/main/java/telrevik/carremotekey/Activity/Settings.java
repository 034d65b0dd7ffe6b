/*
 * Lets the user pick one of six key images from a two-column grid and then opens the key screen.
 * The adapter's selectItem marks a single item, redraws the grid and saves the index under
 * "position" in the "data" preferences. onCreate reads that index back to restore the mark, and
 * SplashActivity reads it to pick its images. An AdMob interstitial is loaded in onCreate, shown
 * after a pick if ready, and reloaded each time one is closed.
 */
package telrevik.carremotekey.Activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import telrevik.carremotekey.MainActivity;
import telrevik.carremotekey.R;

import unnamed.FrameItem;
import unnamed.AppConfig;

public class Settings extends AppCompatActivity {
    ImageView backButton;
    RecyclerView recyclerView;
    FrameAdapter adapter;
    private List<FrameItem> frameItems;
    private InterstitialAd interstitialAd;
    ImageView selectedImage;
    boolean pendingAd = false;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The ad has to exist before loadInterstitialAd, which calls loadAd on this field.
        interstitialAd = createInterstitialAd();
        loadInterstitialAd();
        prefs = getSharedPreferences("data", MODE_PRIVATE);
        findViews();
        setupRecycler();

        // -1 means nothing has been saved yet, so no item is marked; selectItem needs an index
        // within the six items.
        int position = prefs.getInt("position", -1);

        if (position > -1) adapter.selectItem(position);
    }

    private void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.frameReView);

        selectedImage = (ImageView) findViewById(R.id.trimmerBtn1);
        backButton = (ImageView) findViewById(R.id.iv_Back);
    }

    private void setupRecycler() {
        frameItems = createFrameItems();
        adapter = new FrameAdapter(frameItems, getApplication());
        recyclerView.setHasFixedSize(true);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The list order is the index saved as "position": 0 to 2 are the four_main images and 3 to 5
     * the three_main ones. SplashActivity's if-chains map the same numbers to the same drawables,
     * so reordering this list changes what that screen shows.
     */
    public List<FrameItem> createFrameItems() {
        List<FrameItem> items = new ArrayList<>();

        items.add(new FrameItem(R.drawable.four_main_a, false));

        items.add(new FrameItem(R.drawable.four_main_b, false));

        items.add(new FrameItem(R.drawable.four_main_c, false));

        items.add(new FrameItem(R.drawable.three_main_a, false));

        items.add(new FrameItem(R.drawable.three_main_b, false));

        items.add(new FrameItem(R.drawable.three_main_c, false));

        return items;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes this screen; MainActivity is then started
        // explicitly so back lands there.
        Intent intent = new Intent(Settings.this, MainActivity.class);

        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
        Context context;
        /**
         * The constructor replaces this with the activity's list, so both share one list object
         * and flag changes made here are seen through frameItems too.
         */
        List<FrameItem> items = Collections.emptyList();
        public int selectedPosition = -1;

        public FrameAdapter(List<FrameItem> items, Application application) {
            this.items = items;
            context = application;
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final FrameViewHolder holder, final int position) {
            // The mark is drawn from each item's own flag, so recycled holders show the right
            // state after notifyDataSetChanged.
            holder.image.setImageResource(items.get(position).imageRes);


            if (items.get(position).isSelected()) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("ass", "ff" + items.get(position).imageRes);
                    // AppConfig.selectedFrame gets the drawable id, while the index goes to
                    // preferences through selectItem before SplashActivity starts.
                    AppConfig.selectedFrame = items.get(position).imageRes;
                    Log.e("bss", "dd" + AppConfig.selectedFrame);
                    Log.e("ass", "ff" + position);
                    selectItem(position);
                    startActivity(new Intent(Settings.this, SplashActivity.class));
                    showInterstitialAd();

                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Every flag is cleared before one is set, so at most one item is marked. apply writes
         * asynchronously, but later getInt calls in this process already see the new index.
         */
        private void selectItem(int pos) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(false);
            }
            items.get(pos).setSelected(true);
            notifyDataSetChanged();

            final SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("position", pos);
            editor.apply();
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder {
            ImageView image, selectedMark;

            public FrameViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.imgview);
                selectedMark = (ImageView) itemView.findViewById(R.id.selectedImg);

            }


        }
    }

    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        // Only onAdClosed acts: it loads a fresh ad so the next pick has one ready.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }

            @Override
            public void onAdOpened() {

            }
        });
        return interstitialAd;
    }

    private void loadInterstitialAd() {
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialAdRequest);
    }

    private void showInterstitialAd() {
        // If the ad has not finished loading, the pick goes ahead without one.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }


}
