// Stand-in for the AdMob SDK (Google's, not served by Maven Central): told when an interstitial
// ad has loaded.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd>
{
}
