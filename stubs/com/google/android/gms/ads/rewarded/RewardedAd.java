// Stand-in for the AdMob SDK (Google's, not served by Maven Central): a rewarded ad, loaded and
// shown as FullScreenAdStandIn describes; while shown it reports one reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAdStandIn
{
    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedAdLoadCallback loadCallback)
    {
        answerLoad(new RewardedAd(), loadCallback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener)
    {
        present(() -> listener.onUserEarnedReward(new RewardItem()
        {
            @Override
            public int getAmount()
            {
                return 1;
            }

            @Override
            public String getType()
            {
                return "reward";
            }
        }));
    }
}
