/*
 * Static entry points that give out integer settings and device facts, relay numbered messages to
 * the running game, and log events, statistics and level progress. Every method reads or writes
 * shared public static fields, above all `game`. Several methods return early when `game` is null,
 * but cocosSendMessage calls it directly. The config fields start with defaults and are read each
 * time cocosGetValue runs, so a later write to them changes the next answer. Message IDs from
 * 20000 to 50000 are decoded here into level numbers and become a Statsig event or a Game.winLevel
 * call. Other IDs are handed to the game unchanged.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import com.statsig.androidsdk.Statsig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CJni
{
    public static AppOpenManager appOpenManager;
    /**
     * Set to true by cocosSendMessage when it receives ANDROID_MSG_SHOW_OUR_APP_GAME. That ID is
     * not forwarded to the game.
     */
    public static boolean portOpened;
    /**
     * The shared game instance used by most methods here. cocosSendMessage calls it with no null
     * check, so it must be set before any forwarded message arrives.
     */
    public static Game game;
    /**
     * Returned by cocosGetValue for VALUE_AB_TEST_CONFIG. It stays 0 until other code assigns it.
     */
    public static int firebaseAbTestConfig;
    /**
     * Returned for VALUE_AB_TEST_THEME. It is 4 until overwritten.
     */
    public static int abTestTheme = 4;
    public static int startAdReady;
    /**
     * Returned for VALUE_START_AD_SHOWED.
     */
    public static int startAdShowed;
    /**
     * These four defaults (5, 10, 90, 1) are what cocosGetValue returns for types 20 to 23 until
     * other code replaces them.
     */
    public static int gameConfigShowAdLevel = 5;
    public static int gameConfigShowOurAdLevel = 10;
    public static int gameConfigShowAdFrequency = 90;
    public static int gameConfigShowAdPackageid = 1;

    /**
     * Message IDs accepted by cocosSendMessage. Most of the named ones are just forwarded to
     * game.cppMsgSendToJava with the same number.
     */
    static final int ANDROID_MSG_GOOD = 0; // 好评
    static final int ANDROID_MSG_SHARE = 1; // 分享
    static final int ANDROID_MSG_SHOW_DIALOG = 2; // 显示Dialog
    static final int ANDROID_MSG_SHOW_AD = 3; // 显示广告
    static final int ANDROID_MSG_SHOW_RATE = 6;
    static final int ANDROID_MSG_SHOW_MORE = 7; // show more
    static final int ANDROID_MSG_SHOW_VIDEO_AD = 8;
    static final int ANDROID_MSG_SHOW_TAP_AD = 9;
    static final int ANDROID_MSG_SHOW_OFFWALL = 10; // show offwall
    static final int ANDROID_MSG_QUIT = 11;
    static final int ANDROID_MSG_SHOW_OUR_APP_GAME = 100;

    static final int ANDROID_MSG_SHOW_NATIVE_AD_MID = 20;
    static final int ANDROID_MSG_HIDE_NATIVE_AD_MID = 21;
    static final int ANDROID_MSG_SHOW_NATIVE_AD_LEFT = 22;
    static final int ANDROID_MSG_HIDE_NATIVE_AD_LEFT = 23;
    static final int ANDROID_MSG_SHOW_NATIVE_AD_SMALL = 24;
    static final int ANDROID_MSG_HIDE_NATIVE_AD_SMALL = 25;

    static final int ANDROID_MSG_LOAD_ADS = 201;
    static final int ANDROID_MSG_SHOW_LEADERBOARDS = 202;
    static final int ANDROID_MSG_GOTO_RATE = 30;

    static final int ANDROID_MSG_SHOW_START_AD = 35;


    /**
     * Item IDs run consecutively from 51, so item n has the value 50 + n. For example,
     * ANDROID_MSG_BUY_ITEM10 is 60 and ANDROID_MSG_BUY_ITEM59 is 109.
     */
    static final int ANDROID_MSG_BUY_ITEM1 = 51;
    static final int ANDROID_MSG_BUY_ITEM2 = 52;
    static final int ANDROID_MSG_BUY_ITEM3 = 53;
    static final int ANDROID_MSG_BUY_ITEM4 = 54;
    static final int ANDROID_MSG_BUY_ITEM5 = 55;
    static final int ANDROID_MSG_BUY_ITEM6 = 56;
    static final int ANDROID_MSG_BUY_ITEM7 = 57;
    static final int ANDROID_MSG_BUY_ITEM8 = 58;
    static final int ANDROID_MSG_BUY_ITEM9 = 59;
    static final int ANDROID_MSG_BUY_ITEM10 = 60;
    static final int ANDROID_MSG_BUY_ITEM11 = 61;
    static final int ANDROID_MSG_BUY_ITEM12 = 62;
    static final int ANDROID_MSG_BUY_ITEM13 = 63;
    static final int ANDROID_MSG_BUY_ITEM14 = 64;
    static final int ANDROID_MSG_BUY_ITEM15 = 65;
    static final int ANDROID_MSG_BUY_ITEM16 = 66;
    static final int ANDROID_MSG_BUY_ITEM17 = 67;
    static final int ANDROID_MSG_BUY_ITEM18 = 68;
    static final int ANDROID_MSG_BUY_ITEM19 = 69;
    static final int ANDROID_MSG_BUY_ITEM20 = 70;
    static final int ANDROID_MSG_BUY_ITEM21 = 71;
    static final int ANDROID_MSG_BUY_ITEM22 = 72;
    static final int ANDROID_MSG_BUY_ITEM23 = 73;
    static final int ANDROID_MSG_BUY_ITEM24 = 74;
    static final int ANDROID_MSG_BUY_ITEM25 = 75;
    static final int ANDROID_MSG_BUY_ITEM26 = 76;
    static final int ANDROID_MSG_BUY_ITEM27 = 77;
    static final int ANDROID_MSG_BUY_ITEM28 = 78;
    static final int ANDROID_MSG_BUY_ITEM29 = 79;
    static final int ANDROID_MSG_BUY_ITEM30 = 80;
    static final int ANDROID_MSG_BUY_ITEM31 = 81;
    static final int ANDROID_MSG_BUY_ITEM32 = 82;
    static final int ANDROID_MSG_BUY_ITEM33 = 83;
    static final int ANDROID_MSG_BUY_ITEM34 = 84;
    static final int ANDROID_MSG_BUY_ITEM35 = 85;
    static final int ANDROID_MSG_BUY_ITEM36 = 86;
    static final int ANDROID_MSG_BUY_ITEM37 = 87;
    static final int ANDROID_MSG_BUY_ITEM38 = 88;
    static final int ANDROID_MSG_BUY_ITEM39 = 89;

    static final int ANDROID_MSG_BUY_ITEM40 = 90;
    static final int ANDROID_MSG_BUY_ITEM41 = 91;
    static final int ANDROID_MSG_BUY_ITEM42 = 92;
    static final int ANDROID_MSG_BUY_ITEM43 = 93;
    static final int ANDROID_MSG_BUY_ITEM44 = 94;
    static final int ANDROID_MSG_BUY_ITEM45 = 95;
    static final int ANDROID_MSG_BUY_ITEM46 = 96;
    static final int ANDROID_MSG_BUY_ITEM47 = 97;
    static final int ANDROID_MSG_BUY_ITEM48 = 98;
    static final int ANDROID_MSG_BUY_ITEM49 = 99;

    static final int ANDROID_MSG_BUY_ITEM50 = 100;
    static final int ANDROID_MSG_BUY_ITEM51 = 101;
    static final int ANDROID_MSG_BUY_ITEM52 = 102;
    static final int ANDROID_MSG_BUY_ITEM53 = 103;
    static final int ANDROID_MSG_BUY_ITEM54 = 104;
    static final int ANDROID_MSG_BUY_ITEM55 = 105;
    static final int ANDROID_MSG_BUY_ITEM56 = 106;
    static final int ANDROID_MSG_BUY_ITEM57 = 107;
    static final int ANDROID_MSG_BUY_ITEM58 = 108;
    static final int ANDROID_MSG_BUY_ITEM59 = 109;


    static boolean waiting = false;



    /**
     * Keys for cocosGetValue. Values 0 to 5 cover device and test values, and values 20 to 23
     * cover game config.
     */
    static final int VALUE_START_AD_READY = 0;
    static final int VALUE_SCREEN_LONG = 1; // 长屏
    static final int VALUE_START_AD_SHOWED = 2;
    static final int VALUE_PHONE_LANG = 3; // 手机语言
    static final int VALUE_AB_TEST_CONFIG = 4; // Firebase test config
    static final int VALUE_AB_TEST_THEME = 5;
    static final int GAME_CONFIG_SHOW_AD_LEVEL = 20;
    static final int GAME_CONFIG_SHOW_OUR_AD_LEVEL = 21;
    static final int GAME_CONFIG_SHOW_AD_FREQUENCY = 22;
    static final int GAME_CONFIG_SHOW_AD_PACKAGE_ID = 23;
    /**
     * Runs a chain of separate if checks against type, so only the branch whose constant equals
     * type sets result. Any type with no branch, VALUE_START_AD_READY included, returns -1. The
     * language and screen branches also return -1 while game is null. The other branches just copy
     * the matching static field at call time.
     */
    public static int cocosGetValue (int type) {

        // Used only by the language branch, so a language not in the list leaves it at -1.
        int ret = -1;
        int result= -1;

        if(type == VALUE_AB_TEST_CONFIG) {
            result = CJni.firebaseAbTestConfig;
            Log.e("fff", "################# firebaseAbTestConfig =" + result );
        }

        if(type == VALUE_AB_TEST_THEME) {
            result = CJni.abTestTheme;
            Log.e("fff", "################# abTestTheme =" + result);
        }
        if(type == VALUE_AB_TEST_THEME) {
            result = CJni.abTestTheme;
            Log.e("fff", "################# abTestTheme =" + result);
        }
        if(type == GAME_CONFIG_SHOW_AD_LEVEL) {
            result = CJni.gameConfigShowAdLevel;
            Log.e("fff", "################# gameConfigShowAdLevel =" + result);
        }

        if(type == GAME_CONFIG_SHOW_OUR_AD_LEVEL) {
            result = CJni.gameConfigShowOurAdLevel;
            Log.e("fff", "################# gameConfigShowOurAdLevel =" + result);
        }
        if(type == GAME_CONFIG_SHOW_AD_FREQUENCY) {
            result = CJni.gameConfigShowAdFrequency;
            Log.e("fff", "################# gameConfigShowAdFrequency =" + result);
        }
        if(type == GAME_CONFIG_SHOW_AD_PACKAGE_ID) {
            result = CJni.gameConfigShowAdPackageid;
            Log.e("fff", "################# gameConfigShowAdPackageId =" + result);
        }

        if(type == VALUE_START_AD_SHOWED) {
            result = CJni.startAdShowed;
            Log.e("fff", "################# startAdShowed =" + result );
        }
        if(type == VALUE_PHONE_LANG){
            if(CJni.game != null) {
                // Takes the language from the game's current resource configuration, which can
                // differ from Locale.getDefault() read below.
                android.content.res.Configuration myConfiguration = CJni.game.getResources().getConfiguration();
                // Interned, so that the == comparisons below match the literals.
                String lang = myConfiguration.locale.getLanguage().intern();

                // Each check is a plain if, not else-if, but a language code can equal only one
                // literal, so at most one assignment happens. The result is an index from 0 to 29.
                if (lang == "en") ret = 0;
                if (lang == "pt") ret = 1;
                if (lang == "es") ret = 2;
                if (lang == "fr") ret = 3;
                if (lang == "ar") ret = 4;
                if (lang == "ja") ret = 5;

                if (lang == "de") ret = 6;
                if (lang == "ko") ret = 7;
                if (lang == "hi") ret = 8;
                if (lang == "zh") ret = 9;
                if (lang == "ru") ret = 10; // russia
                if (lang == "fa") ret = 11; // Iran
                if (lang == "tl") ret = 12; // Filipino
                if (lang == "nl") ret = 13;

                if (lang == "ms") ret = 14;
                if (lang == "bn") ret = 15;
                if (lang == "th") ret = 16;
                if (lang == "tr") ret = 17; // Turkey
                if (lang == "ur") ret = 18;
                if (lang == "uk") ret = 19;
                if (lang == "hu") ret = 20;
                if (lang == "it") ret = 21;

                if (lang == "id" || lang == "in") ret = 22; // "in": legacy code on Android
                if (lang == "vi") ret = 23;
                if (lang == "pl") ret = 24;
                if (lang == "ro") ret = 25;
                if (lang == "sv") ret = 26;
                if (lang == "el") ret = 27;
                if (lang == "hy") ret = 28;
                if (lang == "my") ret = 29; // 缅甸语

                // For example, a device set to Italian yields 21, and an unlisted language such as
                // Danish yields -1.
                result = ret ;
                // Collects the default locale string and the configuration's country next to lang
                // into a key/value map.
                String local = Locale.getDefault().toString();

                String country = CJni.game.getResources().getConfiguration().locale.getCountry();
                Map eventMap = new HashMap();
                eventMap.put("lang", lang);
                eventMap.put("local", local);
                eventMap.put("country", country);

            }
        }
        if(type == VALUE_SCREEN_LONG)
        {
            if(CJni.game != null) {

                Resources resources = CJni.game.getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                // Both values are converted to float before dividing, so the ratio below is not
                // cut short by integer division.
                float x = dm.widthPixels;
                float y = dm.heightPixels;
                Log.e("fff", "##### heigth = " + y);
                Log.e("fff", "##### heigth = " + x);
                // Height over width times 100, truncated. A 1080x2400 portrait screen gives
                // 240000/1080 = 222.2, so 222. The same screen in landscape gives 45. A zero width
                // gives float Infinity, which the int cast turns into Integer.MAX_VALUE.
                int scale = (int)((y*100)/x);
                Log.e("fff", "##### ret = " + scale);
                result = scale ;
            }
        }
        return result;
    }

    /**
     * The else-if chain picks one branch per ID. Every named ID except
     * ANDROID_MSG_SHOW_OUR_APP_GAME ends in game.cppMsgSendToJava with the same number, so the
     * separate branches only add log lines. IDs with no branch of their own, such as the
     * native-ad-small and buy-item IDs, reach the final else and are forwarded the same way. Only
     * 100 and the 20000 to 50000 range stay in Java.
     */
    public static void cocosSendMessage(int modelID){
        Log.e("fff", "##### cocosSendMessage " + modelID);
        {
            if(modelID == ANDROID_MSG_GOOD) {
                CJni.game.cppMsgSendToJava(modelID);
                Log.e("fff", "##### ANDROID_MSG_GOOD");
            }
            else if (modelID == ANDROID_MSG_SHARE) {
                CJni.game.cppMsgSendToJava(modelID);
                Log.e("fff", "##### ANDROID_MSG_SHARE");
            }
            else if(modelID == ANDROID_MSG_SHOW_AD) {
                CJni.game.cppMsgSendToJava(modelID);
                Log.e("fff", "##### ANDROID_MSG_SHOW_AD");
            }
            else if(modelID == ANDROID_MSG_SHOW_RATE) {
                CJni.game.cppMsgSendToJava(modelID);
                Log.e("fff", "##### ANDROID_MSG_SHOW_RATE");
            }
            else if(modelID == ANDROID_MSG_SHOW_MORE) {
                CJni.game.cppMsgSendToJava(modelID);
                Log.e("fff", "##### ANDROID_MSG_SHOW_MORE");
            }
            else if(modelID == ANDROID_MSG_SHOW_DIALOG) {
                CJni.game.cppMsgSendToJava(modelID);
                Log.e("fff", "##### ANDROID_MSG_SHOW_DIALOG");
            }
            else if(modelID == ANDROID_MSG_SHOW_VIDEO_AD) {
                CJni.game.cppMsgSendToJava(modelID);
                Log.e("fff", "##### ANDROID_MSG_SHOW_VIDEO_AD");
            }
            else if(modelID == ANDROID_MSG_SHOW_TAP_AD) {
                CJni.game.cppMsgSendToJava(modelID);
            }
            else if(modelID == ANDROID_MSG_SHOW_OUR_APP_GAME) {
                // Only records the flag. Nothing is passed to the game for this ID.
                portOpened = true;
            }
            else if(modelID == ANDROID_MSG_SHOW_NATIVE_AD_MID) {
                CJni.game.cppMsgSendToJava(modelID);
                Log.e("fff", "##### ANDROID_MSG_SHOW_NATIVE_AD_MID");
            }
            else if(modelID == ANDROID_MSG_HIDE_NATIVE_AD_MID) {
                Log.e("fff", "##### ANDROID_MSG_HIDE_NATIVE_AD_MID");
                CJni.game.cppMsgSendToJava(modelID);
            }
            else if(modelID == ANDROID_MSG_SHOW_NATIVE_AD_LEFT) {
                Log.e("fff", "##### ANDROID_MSG_SHOW_NATIVE_AD_LEFT");
                CJni.game.cppMsgSendToJava(modelID);
            }
            else if(modelID == ANDROID_MSG_HIDE_NATIVE_AD_LEFT) {
                Log.e("fff", "##### ANDROID_MSG_HIDE_NATIVE_AD_LEFT");
                CJni.game.cppMsgSendToJava(modelID);
            }



            else if(modelID >= 20000 && modelID <= 50000) {
                // 20000..29999: level start, 30000..39999: level complete, 40000..50000: level fail
                if(modelID < 30000){
                    // Removes the range base to get the level number, then pads it to four digits.
                    // For example, 20012 becomes 12 and then "0012".
                    modelID = modelID - 20000;
                    String name_default = String.format("%04d", modelID);
                    String type = "default";

                    Map statsigData = new HashMap();
                    statsigData.put("level_name", name_default);
                    statsigData.put("level_type", type);
                    // Sends a Statsig event named level_start with the padded level name and the
                    // type "default".
                    Statsig.logEvent("level_start", statsigData);

                    Log.e("fff", "################level_start  " + name_default);
                }
                else if (modelID < 40000){
                    modelID = modelID - 30000;
                    // Passes the bare level number to the game, so 30007 calls winLevel(7). The
                    // padded name is built only afterwards, for the event map.
                    CJni.game.winLevel(modelID);

                    String name_default = String.format("%04d", modelID);
                    String type = "default";
                    Map eventMap = new HashMap();
                    eventMap.put("level_name", name_default);
                    eventMap.put("level_type", type);
                }
                else if (modelID < 50000){
                    // 40003 becomes level 3 with the name "0003". The name goes into a Bundle and
                    // a map but no game or Statsig call is made.
                    modelID = modelID - 40000;
                    String name_default = String.format("%04d", modelID);
                    Bundle bundle = new Bundle();
                    bundle.putString("level_name", name_default);
                    String type = "default";
                    Map eventMap = new HashMap();
                    eventMap.put("level_name", name_default);
                    eventMap.put("level_type", type);
                }
            }
            else {
                // Any other ID, for example a buy-item ID such as 60, is forwarded unchanged.
                CJni.game.cppMsgSendToJava(modelID);
            }

        }

    }

    /**
     * Writes the given text straight to the log at error level under the tag "fff".
     */
    public static void logString(final String pFormat)
    {
        {
            Log.e("fff", pFormat);
            return;
        }

    }

    /**
     * Logs the event name and type together. It returns early when game is null and puts the type
     * into a map only when it is non-empty.
     */
    public static void onEvent(final String pFormat, final String typeString)
    {
        Log.e("fff", "onEvent" + pFormat + typeString);
        if(CJni.game == null){ return ;}
        if(typeString.length() > 0){
            Map eventMap = new HashMap();
            eventMap.put("type", typeString);
        }

    }
    /**
     * Parses mapKeysString into a String map and sends it to Statsig under the event name pFormat.
     * An empty string logs the inputs but sends no event.
     */
    public static void onEventNew(final String pFormat, final String mapKeysString)
    {
        Log.e("fff", "onEventNew event " + pFormat);
        Log.e("fff", "onEventNew param = " + mapKeysString);

        // parameters arrive as "key@value#key@value"
        if(mapKeysString.length() > 0 )
        {
            Map eventMap = new HashMap();
            // For example, "level@3#mode@hard" splits into "level@3" and "mode@hard", which become
            // {level=3, mode=hard}.
            String[] tmp = mapKeysString.split("#");
            int len = tmp.length;
            if(tmp != null && len > 0) {
                for(int i = 0 ; i <len ; ++i) {
                    String[] map_tmp = tmp[i].split("@");
                    // Segments without an '@' are skipped. Anything after a second '@' is dropped,
                    // so "a@b@c" stores a=b. A repeated key keeps the last value, because
                    // HashMap.put replaces it.
                    if(map_tmp.length >= 2) {
                        Log.e("fff", "onEventNew key " + map_tmp[0]);
                        Log.e("fff", "onEventNew v "+map_tmp[1]);
                        eventMap.put(map_tmp[0], map_tmp[1]);
                    }
                }
            }
            Log.e("fff", "#########onEventNew  " + pFormat);

            // Runs whenever the input string was non-empty, even if no segment produced a pair, in
            // which case the event carries an empty map.
            Statsig.logEvent(pFormat, eventMap);
        }

    }


    /**
     * onExchange, onReward and onUse only write their name and amount to the log.
     */
    public static void onExchange(final String pFormat, final int value)
    {
        Log.e("fff", "onExchange  " + pFormat);
        Log.e("fff", "onExchange  " + value);
    }
    public static void onReward(final String pFormat, final int value)
    {
        Log.e("fff", "onReward  " + pFormat);
        Log.e("fff", "onReward  " + value);
    }
    public static void onUse(final String pFormat, final int value)
    {
        Log.e("fff", "onUse  " + pFormat);
        Log.e("fff", "onUse  " + value);
    }
    /**
     * Page begin and end markers are only logged, with the page name appended directly to the
     * prefix.
     */
    public static void onPageBegin(final String pFormat)
    {
        Log.e("fff", "onPageBegin" + pFormat);
    }
    public static void onPageEnd(final String pFormat)
    {
        Log.e("fff", "onPageEnd" + pFormat);
    }
    /**
     * Stores the level in the shared AppConfig.currentLevel, where other code can read it.
     */
    public static void setCurrentLevel(final int level)
    {
        Log.e("fff", "setCurrentLevel " + level);
        AppConfig.currentLevel = level;
    }
    /**
     * Opens the address with an ACTION_VIEW intent started from the game activity. It does nothing
     * while game is null.
     */
    public static void openUrl(final String address)
    {
        try {
            // Any exception thrown here or by startActivity, for example when no installed app
            // handles the URI, is caught below and the method returns normally.
            Uri uri = Uri.parse(address);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            if(CJni.game == null){
                return ;
            }
            CJni.game.startActivity(it);
            // Logged only after startActivity returns, so a failed launch leaves no log entry.
            Log.e("openUrl", address);
        }
        catch (Exception e) {

        }
    }
    /**
     * Passes the text to the static Game.sendStatistics, but only once a game instance exists,
     * even though the call itself is static.
     */
    public static void sendStatistics(final String messageForm)
    {
        Log.e("fff", "sendStatistics" + messageForm);
        if(CJni.game == null){ return ;}
        Game.sendStatistics(messageForm);
    }
    // 统计新版本
    public static void sendStatisticsNew(final String messageForm)
    {
        // Uses the same log prefix as sendStatistics, so entries from the two methods look alike
        // in the log.
        Log.e("fff", "sendStatistics" + messageForm);
        if(CJni.game == null){ return ;}
        // Unlike sendStatistics, an empty string is skipped here and nothing is sent.
        if(messageForm.length() > 0 ) {
            Game.sendStatistics(messageForm);
            Map eventMap = new HashMap();

        }
    }

}
