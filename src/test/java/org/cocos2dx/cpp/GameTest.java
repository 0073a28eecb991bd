/*
 * Checks Game's handling of messages other than ads in the running app. The tests cover the
 * application and CJni wiring after start, the store, share and more-games intents, both quit
 * paths, and ids with no handler. Each getNextStartedActivity call on the game's shadow takes the
 * next started intent.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class GameTest extends RunningApp
{
    @Test
    public void startCreatesTheAdManagerAndSetsTheGame()
    {
        // The app runs as MyApplication, whose onCreate created the AppOpenManager.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(game, CJni.game);
        // ON_START reached the manager that MyApplication created.
        assertNotNull(CJni.appOpenManager);
    }

    @Test
    public void storeShareAndMoreGamesOpenTheirPages()
    {
        CJni.cocosSendMessage(CJni.ANDROID_MSG_GOOD);
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The package id here comes from BuildConfig.APPLICATION_ID.
        assertEquals("market://details?id=bubble.shooter.cat.kitty.free", store.getDataString());

        CJni.cocosSendMessage(CJni.ANDROID_MSG_SHARE);
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent travels inside the chooser under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=bubble.shooter.cat.kitty.free",
                share.getStringExtra(Intent.EXTRA_TEXT));

        CJni.cocosSendMessage(CJni.ANDROID_MSG_SHOW_MORE);
        assertEquals(AppConfig.moreGamesUrl, shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void quitDialogFinishesTheGameOnQuit()
    {
        CJni.cocosSendMessage(CJni.ANDROID_MSG_SHOW_DIALOG);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(game.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's listener runs through the main looper, so idle is needed before the check.
        idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void quitFinishesTheGame()
    {
        CJni.cocosSendMessage(CJni.ANDROID_MSG_QUIT);
        // This id finishes at once, with no dialog.
        assertTrue(game.isFinishing());
    }

    @Test
    public void otherIdsAreOnlyLogged()
    {
        CJni.cocosSendMessage(CJni.ANDROID_MSG_BUY_ITEM1);
        // Id 51 falls to the default branch, which only logs: nothing starts and the game keeps
        // running.
        assertTrue(logged("fff", "##### no handler for message 51"));
        assertNull(shadowOf(game).getNextStartedActivity());
        assertFalse(game.isFinishing());
    }
}
