// Stand-in for the AdMob SDK (Google's, not served by Maven Central): told of the reward that
// the player earned from a rewarded ad.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener
{
    void onUserEarnedReward(RewardItem rewardItem);
}
