package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches the app under Robolectric as Android would, then plays the native game's
 * part over CJni and prints what comes back. Run it with: mvn -q test -Dtest=NativeGameExample
 * No test: it asserts nothing, and surefire's default includes leave it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeGameExample
{
    @Test
    public void play()
    {
        ShadowLog.stream = System.out;
        // The host's part: a device creates the manifest's providers, then starts the launcher
        // activity; the ads answer on the main looper.
        Robolectric.setupContentProvider(InitializationProvider.class);
        Robolectric.buildActivity(Game.class).setup();
        shadowOf(getMainLooper()).idle();

        // The native game's part.
        System.out.println("cocosGetValue(1) screen height*100/width = " + CJni.cocosGetValue(1));
        System.out.println("cocosGetValue(3) phone language = " + CJni.cocosGetValue(3));
        System.out.println("cocosGetValue(5) theme = " + CJni.cocosGetValue(5));
        System.out.println("cocosGetValue(20) show ad level = " + CJni.cocosGetValue(20));
        CJni.setCurrentLevel(7);
        CJni.cocosSendMessage(20007);
        CJni.cocosSendMessage(30007);
        CJni.cocosSendMessage(0);
        CJni.cocosSendMessage(3);
        shadowOf(getMainLooper()).idle();
        System.out.println("started: " + shadowOf(CJni.game).getNextStartedActivity());
    }
}
