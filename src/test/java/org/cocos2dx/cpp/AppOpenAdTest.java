/*
 * Checks AppOpenManager in the app that RunningApp starts. The tests cover the show right after
 * start, the drop and reload after a failed show, and the activity that the ad is shown on.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class AppOpenAdTest extends RunningApp
{
    @Test
    public void adLoadedJustAfterTheStartIsShownOnceAndTheNextIsHeld()
    {
        // The start ran the main looper: the load, its show, the dismissal and the next load.
        assertEquals(1, CJni.startAdShowed);
        assertTrue(CJni.appOpenManager.isAdAvailable());
        assertEquals(1, count("#####Will show ad."));
    }

    @Test
    public void adThatFailsToShowIsDroppedAndTheNextLoaded() throws Exception
    {
        // appOpenAd is private, so it is read by reflection; renaming that field breaks this test.
        Field held = AppOpenManager.class.getDeclaredField("appOpenAd");
        held.setAccessible(true);
        // An ad shows once: the manager's show of this one fails.
        ((AppOpenAd) held.get(CJni.appOpenManager)).show(game);
        // Undoes the 1 left by the start, which would otherwise block showAdIfAvailable.
        CJni.startAdShowed = 0;
        CJni.appOpenManager.showAdIfAvailable();
        // Back at 0 only if the failed-show callback ran; idle then lets the new load complete.
        assertEquals(0, CJni.startAdShowed);
        assertFalse(CJni.appOpenManager.isAdAvailable());
        idle();
        assertTrue(CJni.appOpenManager.isAdAvailable());
    }

    @Test
    public void anotherActivityDestroyedLeavesTheGameToShowOn()
    {
        // The other activity is only created, never started or resumed, so it never becomes
        // currentActivity and its destruction leaves the game in place.
        Robolectric.buildActivity(Activity.class).create().destroy();
        ShadowLog.clear();
        CJni.startAdShowed = 0;
        CJni.appOpenManager.showAdIfAvailable();
        assertTrue(logged("fff", "##################currentActivity " + game));
    }
}
