// Stand-in for the AdMob SDK (Google's, not served by Maven Central): told when a full-screen ad
// is shown and when the player closes it.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback
{
    public void onAdDismissedFullScreenContent()
    {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError)
    {
    }

    public void onAdShowedFullScreenContent()
    {
    }
}
