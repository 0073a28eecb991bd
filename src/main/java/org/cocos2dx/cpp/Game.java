package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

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
    private static final String LOG_TAG = "fff";
    private FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        CJni.game = this;
        frameLayout = new FrameLayout(this);
        setContentView(frameLayout);
    }

    public void winLevel(int level)
    {
        sendStatistics("win_level_" + level);
    }

    /** Logs the Statsig event msg with the level that CJni.setCurrentLevel stored. */
    public static void sendStatistics(String msg)
    {
        Map<String, String> metadata = new HashMap<>();
        metadata.put("level", String.valueOf(oneway_distributed.on_Pour));
        Statsig.logEvent(msg, metadata);
    }

    public void cppMsgSendToJava(final int id)
    {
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
                startActivity(Intent.createChooser(share, "Share"));
                break;
            case CJni.ANDROID_MSG_SHOW_MORE:
                CJni.openUrl(oneway_distributed.moreGamesUrl);
                break;
            case CJni.ANDROID_MSG_SHOW_DIALOG:
                new AlertDialog.Builder(this)
                        .setMessage("Quit the game?")
                        .setPositiveButton("Quit", (dialog, which) -> finish())
                        .setNegativeButton("Cancel", null)
                        .show();
                break;
            case CJni.ANDROID_MSG_QUIT:
                finish();
                break;
            default:
                // Buy items, leaderboards, offerwall: no such service here, and no way to hand
                // a result back to the native game.
                Log.e(LOG_TAG, "##### no handler for message " + id);
                break;
        }
    }
}
