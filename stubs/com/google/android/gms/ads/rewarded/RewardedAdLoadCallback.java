// Stand-in for the AdMob SDK (Google's, not served by Maven Central): told when a rewarded ad
// has loaded.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd>
{
}
