/*
 * Hosts the game screen and a rewarded video ad. onCreate sets up the ad, starts loading it, and
 * puts game_fragment into fragmentLayout. A caller passes a preference key to showRewardedVideoAd,
 * and when the ad grants its reward, onRewarded stores true under that key in the private SP_NAME
 * preferences. game_fragment reads the same preferences file for the chosen item index under
 * ITEMNUMNAME.
 */
package com.selsalia.butilochka;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * Name of the private preferences file: reward flags are written here, and game_fragment reads
     * the item image index from it.
     */
    public static final String SP_NAME = "sp_name";
    public static final String ITEMNUMNAME = "itemnum";
    static final String APP_ID = "YOUR_ADMOB_APP_ID";
    static final String AD_UNIT_ID = "YOUR_REWARDED_AD_UNIT_ID";
    static final String APP_ID_TEST = "ca-app-pub-3940256099942544~3347511713";
    static final String AD_UNIT_ID_TEST = "ca-app-pub-3940256099942544/1033173712";
    /**
     * Back stack name used when game_fragment and settingsPreference push their screens.
     */
    public static final String BACKSTACK = "back_stack";
    public static final String CURRENT_ANGLE = "current_angle";
    RewardedVideoAd mRewardedVideoAd;
    /**
     * Set by showRewardedVideoAd so the later onRewarded callback knows which flag to set; it
     * stays null until the first show.
     */
    String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.d("MainActivity", "onCreate()");

        // The listener is attached before loadRewardedVideoAd, so the load and reward callbacks
        // reach this activity.
        MobileAds.initialize(this, APP_ID);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        // The game fragment is the first screen and stays off the back stack, so back on it leaves
        // the app.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout, new game_fragment()).commit();
    }

    void showRewardedVideoAd(String key) {
        this.key = key;
        Log.d("MainActivity", "showRewardedVideoAd()");
        mRewardedVideoAd.show();
    }

    void loadRewardedVideoAd() {
        Log.d("MainActivity", "loadRewardedVideo()");
        mRewardedVideoAd.loadAd(AD_UNIT_ID, new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.d("MainActivity", "onRewardedVideoAdLoaded()");
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.d("MainActivity", "onRewarded()");
        // apply writes in the background, and the flag name is whichever key the last
        // showRewardedVideoAd call stored.
        SharedPreferences isPurchased = getSharedPreferences(SP_NAME, MODE_PRIVATE);
        isPurchased.edit().putBoolean(key, true).apply();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.d("MainActivity", "onRewardedVideoCompleted()");
    }
}
