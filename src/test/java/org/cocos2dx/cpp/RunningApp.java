package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a device does on each test (MyApplication, the manifest's startup provider,
 * then Game) and stops it afterwards. Robolectric keeps one process for all tests, so the
 * process-wide state that a fresh start would not have is reset here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp
{
    protected ActivityController<Game> controller;
    protected Game game;

    @Before
    public void startApp() throws Exception
    {
        CJni.game = null;
        CJni.appOpenManager = null;
        CJni.startAdShowed = 0;
        CJni.startAdReady = 0;
        CJni.portOpened = false;
        // androidx.startup initialises once per process: forget it, so that the provider attaches
        // ProcessLifecycleOwner to this test's application.
        Field instance = AppInitializer.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Robolectric.setupContentProvider(InitializationProvider.class);
        controller = Robolectric.buildActivity(Game.class).setup();
        game = controller.get();
        idle();
    }

    @After
    public void stopApp()
    {
        controller.pause().stop().destroy();
        // ProcessLifecycleOwner sends ON_STOP 700 ms after the last activity stops.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        if (CJni.appOpenManager != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(CJni.appOpenManager);
        }
    }

    /** Runs what the main looper holds: the ads answer there. */
    protected static void idle()
    {
        shadowOf(getMainLooper()).idle();
    }

    protected static boolean logged(String tag, String message)
    {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    protected static long count(String message)
    {
        return ShadowLog.getLogsForTag("fff").stream().filter(log -> log.msg.equals(message)).count();
    }
}
