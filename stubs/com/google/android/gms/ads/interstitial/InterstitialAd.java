// Stand-in for the AdMob SDK (Google's, not served by Maven Central): an interstitial ad, loaded
// and shown as FullScreenAdStandIn describes.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;

public class InterstitialAd extends FullScreenAdStandIn
{
    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback loadCallback)
    {
        answerLoad(new InterstitialAd(), loadCallback);
    }

    public void show(Activity activity)
    {
        present(() -> { });
    }
}
