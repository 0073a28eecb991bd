// Stand-in for the AdMob SDK (Google's, not served by Maven Central): the reward a rewarded ad
// gives.
package com.google.android.gms.ads.rewarded;

public interface RewardItem
{
    int getAmount();

    String getType();
}
