/*
 * Loads and shows a full-screen app-open ad each time the app process comes back to the
 * foreground. The constructor registers this object for activity callbacks and for process
 * lifecycle events. The activity callbacks track the activity an ad is shown on, and the ON_START
 * handler calls showAdIfAvailable. An ad is shown only when none is on screen, one was loaded less
 * than four hours ago and CJni.startAdShowed is 0; otherwise fetchAd starts a load. A load that
 * finishes within 2.1 seconds of startTime is shown at once.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager
        implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "fff";
    private static final String AD_UNIT_ID = AppConfig.appOpenAdUnitId;
    private final MyApplication application;
    private AppOpenAd appOpenAd = null;
    /**
     * Static, so every instance shares it; it turns true only once the ad is actually on screen.
     */
    private static boolean isShowing = false;
    private Activity currentActivity;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Stays 0 until the first load, but isAdAvailable is still false then because appOpenAd is
     * null.
     */
    private long loadTime = 0;
    private long startTime = 0;

    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void showAdIfAvailable() {
        Log.e(LOG_TAG, "showAdIfAvailable");
        Log.e(LOG_TAG, "isShowing = " + isShowing);
        if (!isShowing &&
        isAdAvailable()&& CJni.startAdShowed==0) {
            Log.e(LOG_TAG, "#####Will show ad.");
            // This class sets startAdShowed back to 0 only in onAdFailedToShowFullScreenContent,
            // so dismissing an ad leaves it at 1.
            CJni.startAdReady =0;
            CJni.startAdShowed =1;
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The used ad is dropped before preloading, so the next
                            // isAdAvailable() call reports false and the load goes ahead.
                            appOpenAd = null;
                            isShowing = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(
                                AdError adError) {
                            // Nothing was shown: drop the ad, clear the flag and load the next.
                            appOpenAd = null;
                            // onAdShowedFullScreenContent never ran, so isShowing is still false;
                            // clearing startAdShowed lets a later call try again.
                            CJni.startAdShowed = 0;
                            fetchAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowing = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
            Log.e(LOG_TAG, "##################currentActivity "+ currentActivity);
        } else {
            Log.e(LOG_TAG, "Can not show ad.");
            // Also reached when a valid ad is blocked only by the flags; fetchAd then returns
            // early, so no second load starts.
            fetchAd();
        }
    }

    public void fetchAd() {
        // A held ad older than four hours fails this check and is replaced by a new load.
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        // Starts the four-hour window checked by isAdAvailable().
                        loadTime = (new Date()).getTime();
                        Log.e(LOG_TAG, "#############fetchAd ad loaded");
                        // Show right away if the ad arrived shortly after the app started
                        if (wasElapsedLessThanSeconds(2.1f)){
                            Log.e(LOG_TAG, "#####1 startAdShowed ="+CJni.startAdShowed);
                            showAdIfAvailable();

                        }
                        // Runs after the immediate show as well, so it overwrites the 0 that
                        // showAdIfAvailable has just written.
                        CJni.startAdReady=1;
                        Log.e(LOG_TAG, "#####1 startAdReady ="+CJni.startAdReady);
                    }
                };
        AdRequest request = createAdRequest();
        AppOpenAd.load(application, AD_UNIT_ID, request, loadCallback);
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isAdAvailable() {
        Log.e(LOG_TAG, "isAdAvailable appOpenAd= "+appOpenAd);
        Log.e(LOG_TAG, "isAdAvailable wasLoadedWithinHours= "+wasLoadedWithinHours(4));
        return appOpenAd != null && wasLoadedWithinHours(4);
    }
    private boolean wasLoadedWithinHours(long numHours) {
        // Example: an ad loaded 3 h ago gives 10,800,000 ms, which is below 4 × 3,600,000 =
        // 14,400,000, so the result is true.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }
    private boolean wasElapsedLessThanSeconds(float numSecond){
        long dateDifference =(new Date()).getTime()-this.startTime;
        Log.e(LOG_TAG, "#############dateDifference = "+dateDifference);
        // The limit is a float, for example 1000 × 2.1 = 2100.0, and the long difference is
        // widened to float for the comparison.
        return (dateDifference<(1000*numSecond));
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // This is the activity passed to show() in showAdIfAvailable.
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the current activity is destroyed.
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Stores this instance in CJni.appOpenManager on every foreground start, before the show
        // attempt.
        CJni.appOpenManager =this;
        showAdIfAvailable();
        // Set after the show attempt. The load callback arrives later, so its 2.1-second check
        // measures from this moment.
        startTime=(new Date()).getTime();
        Log.e(LOG_TAG, "onStart");
    }
}
