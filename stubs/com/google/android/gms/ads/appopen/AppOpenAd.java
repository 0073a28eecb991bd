// Stand-in for the AdMob SDK (Google's, not served by Maven Central): an app-open ad, loaded and
// shown as FullScreenAdStandIn describes.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;

public class AppOpenAd extends FullScreenAdStandIn
{
    public static void load(Context context, String adUnitId, AdRequest request,
                            AppOpenAdLoadCallback loadCallback)
    {
        answerLoad(new AppOpenAd(), loadCallback);
    }

    public void show(Activity activity)
    {
        present(() -> { });
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd>
    {
    }
}
