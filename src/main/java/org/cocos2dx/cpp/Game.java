/*
 * Receives message ids from native code through CJni and turns them into store pages, a share
 * sheet, a quit dialog and ad actions. cppMsgSendToJava posts each id to the UI thread, where
 * handleMessage picks the action. Each full-screen ad is held in a field once loaded. The field is
 * cleared right after show, and the ad callback loads the next one after dismissal or a failed
 * show. Native ad slots are AdViews created at their first show and afterwards only shown or
 * hidden.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.statsig.androidsdk.Statsig;

import java.util.HashMap;
import java.util.Map;

import bubble.shooter.cat.kitty.free.BuildConfig;

/**
 * The activity that the native game talks to through CJni. The engine would draw the game into
 * frameLayout; here it stays a plain layout.
 */
public class Game extends Activity
{
    /**
     * Same tag as AppOpenManager; the tests look for this class's lines under it.
     */
    private static final String LOG_TAG = "fff";
    private FrameLayout frameLayout;
    /**
     * Null before the first load completes and again from each show until the next load completes;
     * rewardedAd below follows the same rule.
     */
    private InterstitialAd interstitialAd = null;
    private RewardedAd rewardedAd = null;
    /** The native ad slots, created on their first show: mid, left, small. */
    private final AdView[] nativeAds = new AdView[3];

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set first so that CJni calls find this activity; CJniTest shows that with CJni.game null
        // the language and screen values come back as -1 and openUrl starts nothing.
        CJni.game = this;
        frameLayout = new FrameLayout(this);
        setContentView(frameLayout);
        // Both loads start at creation so an ad can be ready by the first show message; until a
        // load completes, a show message only starts another load.
        loadInterstitialAd();
        loadRewardedAd();
    }

    public void winLevel(int level)
    {
        // The level argument only goes into the event name; the "level" metadata comes from
        // AppConfig.currentLevel, so winLevel(12) with currentLevel 7 logs win_level_12 with
        // level=7.
        sendStatistics("win_level_" + level);
    }

    /** Logs the Statsig event msg with the level that CJni.setCurrentLevel stored. */
    public static void sendStatistics(String msg)
    {
        Map<String, String> metadata = new HashMap<>();
        metadata.put("level", String.valueOf(AppConfig.currentLevel));
        Statsig.logEvent(msg, metadata);
    }

    public void cppMsgSendToJava(final int id)
    {
        // handleMessage builds views and dialogs and shows ads, which Android requires on the UI
        // thread, so the id is posted there whatever thread calls in.
        runOnUiThread(() -> handleMessage(id));
    }

    private void handleMessage(int id)
    {
        Log.e(LOG_TAG, "##### cppMsgSendToJava " + id);
        switch (id) {
            case CJni.ANDROID_MSG_GOOD:
            case CJni.ANDROID_MSG_SHOW_RATE:
            case CJni.ANDROID_MSG_GOTO_RATE:
                CJni.openUrl("market://details?id=" + BuildConfig.APPLICATION_ID);
                break;
            case CJni.ANDROID_MSG_SHARE:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID);
                // The chooser lets the user pick the sharing app and carries the ACTION_SEND
                // intent as its EXTRA_INTENT.
                startActivity(Intent.createChooser(share, "Share"));
                break;
            case CJni.ANDROID_MSG_SHOW_MORE:
                CJni.openUrl(AppConfig.moreGamesUrl);
                break;
            case CJni.ANDROID_MSG_SHOW_DIALOG:
                // Only the positive button finishes the activity; Cancel has a null listener and
                // just closes the dialog.
                new AlertDialog.Builder(this)
                        .setMessage("Quit the game?")
                        .setPositiveButton("Quit", (dialog, which) -> finish())
                        .setNegativeButton("Cancel", null)
                        .show();
                break;
            case CJni.ANDROID_MSG_QUIT:
                finish();
                break;
            case CJni.ANDROID_MSG_SHOW_AD:
            case CJni.ANDROID_MSG_SHOW_TAP_AD:
                // Both ids use the one held interstitial, so a tap ad right after a normal ad
                // finds the field null and only starts a load.
                showInterstitialAd();
                break;
            case CJni.ANDROID_MSG_SHOW_VIDEO_AD:
                showRewardedAd();
                break;
            case CJni.ANDROID_MSG_SHOW_NATIVE_AD_MID:
            case CJni.ANDROID_MSG_HIDE_NATIVE_AD_MID:
            case CJni.ANDROID_MSG_SHOW_NATIVE_AD_LEFT:
            case CJni.ANDROID_MSG_HIDE_NATIVE_AD_LEFT:
            case CJni.ANDROID_MSG_SHOW_NATIVE_AD_SMALL:
            case CJni.ANDROID_MSG_HIDE_NATIVE_AD_SMALL:
                // Show and hide ids come in pairs: the hide id is the show id plus one.
                int offset = id - CJni.ANDROID_MSG_SHOW_NATIVE_AD_MID;
                // This needs the six ids to be consecutive from SHOW_NATIVE_AD_MID in the order
                // mid, left, small. For example, offset 3 (left hide) gives slot 1 with visible
                // false, and offset 4 gives slot 2 shown.
                setNativeAdVisible(offset / 2, offset % 2 == 0);
                break;
            case CJni.ANDROID_MSG_SHOW_START_AD:
                if (CJni.appOpenManager != null) {
                    // appOpenManager is set only in AppOpenManager.onStart, so before the first
                    // process start this message does nothing.
                    CJni.appOpenManager.showAdIfAvailable();
                }
                break;
            case CJni.ANDROID_MSG_LOAD_ADS:
                // Loads only what is not held, so repeating the message does not replace a ready
                // ad; fetchAd makes its own isAdAvailable check.
                if (interstitialAd == null) {
                    loadInterstitialAd();
                }
                if (rewardedAd == null) {
                    loadRewardedAd();
                }
                if (CJni.appOpenManager != null) {
                    CJni.appOpenManager.fetchAd();
                }
                break;
            default:
                // Buy items, leaderboards, offerwall: no such service here, and no way to hand
                // a result back to the native game.
                Log.e(LOG_TAG, "##### no handler for message " + id);
                break;
        }
    }

    private void loadInterstitialAd()
    {
        // Only onAdLoaded is handled. After a failed load the field stays null until a later show
        // or LOAD_ADS message starts another load.
        InterstitialAd.load(this, AppConfig.interstitialAdUnitId, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.e(LOG_TAG, "##### interstitial loaded");
                    }
                });
    }

    private void loadRewardedAd()
    {
        RewardedAd.load(this, AppConfig.rewardedAdUnitId, new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        Log.e(LOG_TAG, "##### rewarded loaded");
                    }
                });
    }

    /**
     * When nothing is held the request starts a load and returns. The show is not retried when
     * that load completes.
     */
    private void showInterstitialAd()
    {
        if (interstitialAd == null) {
            Log.e(LOG_TAG, "##### interstitial not ready");
            loadInterstitialAd();
            return;
        }
        // The callback is attached before show so that dismissal or a failed show loads the next
        // interstitial.
        interstitialAd.setFullScreenContentCallback(loadNextOnDismissal("interstitial", this::loadInterstitialAd));
        interstitialAd.show(this);
        // Cleared right away because a loaded ad is shown once; further show requests take the
        // not-ready path until the callback's load completes.
        interstitialAd = null;
    }

    private void showRewardedAd()
    {
        if (rewardedAd == null) {
            Log.e(LOG_TAG, "##### rewarded not ready");
            loadRewardedAd();
            return;
        }
        rewardedAd.setFullScreenContentCallback(loadNextOnDismissal("rewarded", this::loadRewardedAd));
        // The reward is only logged with its amount and type; nothing is passed back to the native
        // game.
        rewardedAd.show(this, rewardItem ->
                Log.e(LOG_TAG, "##### reward earned " + rewardItem.getAmount() + " " + rewardItem.getType()));
        rewardedAd = null;
    }

    /** Logs the show, and loads the next ad once the player has closed this one or its show failed. */
    private FullScreenContentCallback loadNextOnDismissal(final String kind, final Runnable loadNext)
    {
        // One callback shape serves both ad kinds; kind only feeds the "shown" log line that the
        // tests look for.
        return new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                Log.e(LOG_TAG, "##### " + kind + " shown");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                loadNext.run();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                loadNext.run();
            }
        };
    }

    /** Slot 0 mid (centred), 1 left, 2 small (at the bottom), over the game. */
    private void setNativeAdVisible(int slot, boolean visible)
    {
        // A slot's view is created at its first show; a hide before that returns without creating
        // anything.
        if (nativeAds[slot] == null) {
            if (!visible) {
                return;
            }
            // The three arrays are indexed by slot, so each must stay in the order mid, left,
            // small.
            String[] units = {AppConfig.nativeAdMidUnitId, AppConfig.nativeAdLeftUnitId,
                    AppConfig.nativeAdSmallUnitId};
            AdSize[] sizes = {AdSize.MEDIUM_RECTANGLE, AdSize.MEDIUM_RECTANGLE, AdSize.BANNER};
            int[] gravities = {Gravity.CENTER, Gravity.LEFT | Gravity.CENTER_VERTICAL,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL};
            AdView adView = new AdView(this);
            adView.setAdSize(sizes[slot]);
            adView.setAdUnitId(units[slot]);
            // Added with wrap-content size and the slot's gravity over the rest of frameLayout. It
            // stays there for the activity's life; later messages only change its visibility.
            frameLayout.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, gravities[slot]));
            // One request per slot at creation; hiding and showing again does not request a new
            // ad.
            adView.loadAd(new AdRequest.Builder().build());
            nativeAds[slot] = adView;
        }
        // GONE rather than INVISIBLE, so a hidden slot takes no layout space.
        nativeAds[slot].setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
