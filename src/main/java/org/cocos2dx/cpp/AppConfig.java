/*
 * Holds static settings that other classes read directly at the time they need them. Game reads
 * the interstitial and rewarded ids on every load, the three native ids when a slot's view is
 * first created, and the more-games URL on each message. Game.sendStatistics reads currentLevel.
 * AppOpenManager copies the app-open id once.
 */
package org.cocos2dx.cpp;

/**
 * Shared mutable static settings; a write anywhere is seen by every reader.
 */
public class AppConfig {
    public static String on_AnswerWithId="YOUR_PLACEMENT_ID_1";
    public static String on_PriorityExpressArrow="YOUR_PLACEMENT_ID_2";
    public static String on_PlaceRubbish="YOUR_PLACEMENT_ID_3";
    public static String on_InImageEnumerators="YOUR_GAME_ID";
    public static boolean on_ShortestNoProbably =false;
    public static  boolean on_FamilyYoyo =true;
    public static String on_Other="YOUR_TEST_DEVICE_ID";
    /**
     * Read on every loadInterstitialAd call, so a change here reaches the next interstitial load.
     */
    public static String interstitialAdUnitId = "YOUR_AD_UNIT_ID_1";
    public static  String rewardedAdUnitId="YOUR_AD_UNIT_ID_2";
    /**
     * This id and the left and small ones are read only when that slot's AdView is first created;
     * a later write does not reach a view that already exists.
     */
    public static String nativeAdMidUnitId ="YOUR_AD_UNIT_ID_3";
    public static  String nativeAdLeftUnitId="YOUR_AD_UNIT_ID_4";
    public static boolean on_Height =false;
    public static String on_Slow="65";
    public static String on_Farmland="YOUR_LICENSE_PUBLIC_KEY";
    public static String ironSourceReId ="YOUR_IRONSOURCE_REWARDED_ID";

    public static String id ="YOUR_AD_UNIT_ID_1";
    public static String  statsigKey="YOUR_STATSIG_CLIENT_KEY";
    public static String ironSourceInId="YOUR_IRONSOURCE_INTERSTITIAL_ID";
    /**
     * Opened through CJni.openUrl on ANDROID_MSG_SHOW_MORE; GameTest expects the started view's
     * data to equal this value.
     */
    public static String moreGamesUrl="market://search?q=pub:YOUR_PUBLISHER_NAME";
    public static boolean on_CtsPane=false;
    /**
     * Sent as the "level" metadata of every Game.sendStatistics event; starts at 1, so an event
     * before any level is set carries level=1.
     */
    public static int currentLevel  =1;
    public static int on_Towards=0;
    public static int on_Both=0;
    public static int on_Parser=0;
    public static int on_Client_server=2;
    public static int on_Distributed =0;
    public static  String  nativeAdSmallUnitId="YOUR_AD_UNIT_ID_5";
    public static String on_BloomAppView ="YOUR_APP_KEY";
    public static String on_AlignPepper ="YOUR_AD_UNIT_ID_6";
    /**
     * Copied into AppOpenManager.AD_UNIT_ID when that class initializes; later writes here
     * do not reach it.
     */
    public static String appOpenAdUnitId ="YOUR_AD_UNIT_ID_7";
}
