/*
 * Tests the static CJni entry points in the running app. The tests cover value queries and their
 * defaults, language and screen values under device qualifiers, message ids that log Statsig
 * events, event-string parsing, URL opening and log-only calls. Checks read the Robolectric log,
 * with Statsig events expected under the "Statsig" tag as name {key=value}.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

public class CJniTest extends RunningApp
{
    /**
     * Checks the log tag that Statsig events are expected under.
     */
    private static boolean statsig(String event)
    {
        return logged("Statsig", event);
    }

    @Test
    public void valuesOfTheGameAndTheirDefaults()
    {
        assertEquals(0, CJni.cocosGetValue(CJni.VALUE_AB_TEST_CONFIG));
        assertEquals(4, CJni.cocosGetValue(CJni.VALUE_AB_TEST_THEME));
        assertEquals(5, CJni.cocosGetValue(CJni.GAME_CONFIG_SHOW_AD_LEVEL));
        assertEquals(10, CJni.cocosGetValue(CJni.GAME_CONFIG_SHOW_OUR_AD_LEVEL));
        assertEquals(90, CJni.cocosGetValue(CJni.GAME_CONFIG_SHOW_AD_FREQUENCY));
        assertEquals(1, CJni.cocosGetValue(CJni.GAME_CONFIG_SHOW_AD_PACKAGE_ID));
        // The start showed the app-open ad.
        assertEquals(1, CJni.cocosGetValue(CJni.VALUE_START_AD_SHOWED));
        assertEquals(-1, CJni.cocosGetValue(CJni.VALUE_START_AD_READY));
        assertEquals(0, CJni.cocosGetValue(CJni.VALUE_PHONE_LANG));

        // With no game, the values taken from the activity's language and screen fall back to -1.
        CJni.game = null;
        assertEquals(-1, CJni.cocosGetValue(CJni.VALUE_PHONE_LANG));
        assertEquals(-1, CJni.cocosGetValue(CJni.VALUE_SCREEN_LONG));
    }

    @Test
    @Config(qualifiers = "fr-rFR-w360dp-h780dp-xxhdpi")
    public void languageAndScreenComeFromTheGame()
    {
        // The qualifiers set the game's locale and screen, and the values follow them.
        assertEquals(3, CJni.cocosGetValue(CJni.VALUE_PHONE_LANG));
        assertEquals(216, CJni.cocosGetValue(CJni.VALUE_SCREEN_LONG));
    }

    @Test
    @Config(qualifiers = "da")
    public void languageOffTheTableGivesMinusOne()
    {
        // A locale with no entry in CJni's language table gives -1.
        assertEquals(-1, CJni.cocosGetValue(CJni.VALUE_PHONE_LANG));
    }

    @Test
    @Config(qualifiers = "in")
    public void indonesianUnderItsLegacyCodeIs22()
    {
        assertEquals(22, CJni.cocosGetValue(CJni.VALUE_PHONE_LANG));
    }

    @Test
    public void levelEventsAndPortOpened()
    {
        // 40005 logs no Statsig event, while 20007 logs level_start with its last four digits,
        // 0007, as the level name.
        CJni.cocosSendMessage(40005);
        assertTrue(ShadowLog.getLogsForTag("Statsig").isEmpty());

        CJni.cocosSendMessage(20007);
        assertTrue(statsig("level_start {level_name=0007, level_type=default}"));

        CJni.setCurrentLevel(12);
        // The win message names level 12, and the metadata level comes from setCurrentLevel(12).
        CJni.cocosSendMessage(30012);
        assertTrue(statsig("win_level_12 {level=12}"));

        ShadowLog.clear();
        // This id sets CJni.portOpened without reaching Game, since no cppMsgSendToJava line is
        // logged.
        CJni.cocosSendMessage(CJni.ANDROID_MSG_SHOW_OUR_APP_GAME);
        assertTrue(CJni.portOpened);
        assertTrue(ShadowLog.getLogsForTag("fff").stream().noneMatch(log -> log.msg.contains("cppMsgSendToJava")));
    }

    @Test
    public void eventsLogTheirParsedParameters()
    {
        // Parameters are '#'-separated key@value pairs. "c" without '@' and "d@" with an empty
        // value are left out, so only a=1 and b=2 appear. An empty string logs nothing, leaving
        // one Statsig line.
        CJni.onEventNew("e", "a@1#b@2#c#d@");
        assertTrue(statsig("e {a=1, b=2}"));
        CJni.onEventNew("empty", "");
        assertEquals(1, ShadowLog.getLogsForTag("Statsig").size());

        CJni.game = null;
        // onEvent only writes its name and argument to the fff log, null printed as "null".
        CJni.onEvent("tap", null);
        assertTrue(logged("fff", "onEventtapnull"));
    }

    @Test
    public void openUrlStartsTheViewOnlyWithAGame()
    {
        CJni.openUrl("https://example.com/more");
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/more", view.getDataString());

        // Neither a null URL nor a missing game starts an activity; the assertNull below covers
        // both calls.
        CJni.openUrl(null);
        CJni.game = null;
        CJni.openUrl("https://example.com/more");
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void statisticsCarryTheCurrentLevel()
    {
        CJni.setCurrentLevel(7);
        // Both calls attach the current level; an empty name logs nothing, so the count stays at
        // 2.
        CJni.sendStatistics("x");
        assertTrue(statsig("x {level=7}"));
        CJni.sendStatisticsNew("y");
        assertTrue(statsig("y {level=7}"));
        CJni.sendStatisticsNew("");
        assertEquals(2, ShadowLog.getLogsForTag("Statsig").size());
    }

    @Test
    public void logOnlyEntryPointsWriteTheirLines()
    {
        CJni.logString("hello");
        CJni.onExchange("gold", 5);
        CJni.onReward("gem", 2);
        CJni.onUse("bomb", 1);
        CJni.onPageBegin("menu");
        CJni.onPageEnd("menu");
        // Each call writes its label followed by each argument on separate lines.
        for (String line : new String[] {"hello", "onExchange  gold", "onExchange  5", "onReward  gem",
                "onReward  2", "onUse  bomb", "onUse  1", "onPageBeginmenu", "onPageEndmenu"}) {
            assertTrue(line, logged("fff", line));
        }
    }
}
