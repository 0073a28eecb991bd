/*
 * Sends Game's ad messages through CJni.cocosSendMessage and checks the fff log and the view tree.
 * The tests cover interstitial and rewarded shows and their reloads, a native slot shown and
 * hidden, and the app-open messages. idle() runs pending main-looper work, which is when the next
 * ad loads complete.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class GameAdsTest extends RunningApp
{
    @Test
    public void interstitialIsShownOnceHeldAndTheNextLoadedAfterDismissal()
    {
        // Drops the startup lines so the counts below cover only this test.
        ShadowLog.clear();
        CJni.cocosSendMessage(CJni.ANDROID_MSG_SHOW_AD);
        // The shown ad is used up: a tap ad before the next one has loaded is not shown.
        CJni.cocosSendMessage(CJni.ANDROID_MSG_SHOW_TAP_AD);
        assertEquals(1, count("##### interstitial shown"));
        // No load yet: the reload waits for the dismissal callback, which idle delivers.
        assertEquals(0, count("##### interstitial loaded"));
        idle();
        assertTrue(logged("fff", "##### interstitial loaded"));
    }

    @Test
    public void videoAdLogsTheRewardAndLoadsTheNext()
    {
        ShadowLog.clear();
        CJni.cocosSendMessage(CJni.ANDROID_MSG_SHOW_VIDEO_AD);
        assertTrue(logged("fff", "##### rewarded shown"));
        // The test ad grants amount 1 of type "reward".
        assertTrue(logged("fff", "##### reward earned 1 reward"));
        idle();
        assertTrue(logged("fff", "##### rewarded loaded"));
    }

    @Test
    public void nativeAdSlotIsShownOverTheGameAndHidden()
    {
        CJni.cocosSendMessage(CJni.ANDROID_MSG_SHOW_NATIVE_AD_MID);
        // The game's frameLayout is the content view's first child, and mid is its only child
        // because no other slot was shown.
        FrameLayout layout = (FrameLayout) ((FrameLayout) game.findViewById(android.R.id.content)).getChildAt(0);
        AdView mid = (AdView) layout.getChildAt(0);
        assertEquals(AppConfig.nativeAdMidUnitId, mid.getAdUnitId());
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) mid.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, mid.getVisibility());

        CJni.cocosSendMessage(CJni.ANDROID_MSG_HIDE_NATIVE_AD_MID);
        assertEquals(View.GONE, mid.getVisibility());
        // Still one child: hiding keeps the view in the layout.
        assertEquals(1, layout.getChildCount());
    }

    @Test
    public void startAdAndLoadAdsReachTheAppOpenManager()
    {
        // Undoes the start's 1 so the manager may show again.
        CJni.startAdShowed = 0;
        CJni.cocosSendMessage(CJni.ANDROID_MSG_SHOW_START_AD);
        // The manager showed the app-open ad that it held.
        assertEquals(1, CJni.startAdShowed);
        // Lets the dismissal run and the next app-open load complete before LOAD_ADS.
        idle();
        ShadowLog.clear();
        CJni.cocosSendMessage(CJni.ANDROID_MSG_LOAD_ADS);
        idle();
        // LOAD_ADS reached fetchAd, whose isAdAvailable check writes these lines.
        assertTrue(ShadowLog.getLogsForTag("fff").stream().anyMatch(log -> log.msg.startsWith("isAdAvailable")));
        // The interstitial and rewarded ads that Game holds are not loaded again.
        assertFalse(logged("fff", "##### interstitial loaded"));
        assertFalse(logged("fff", "##### rewarded loaded"));
    }
}
