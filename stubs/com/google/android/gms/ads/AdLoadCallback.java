// Stand-in for the AdMob SDK (Google's, not served by Maven Central): told when an ad has loaded.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT>
{
    public void onAdLoaded(AdT ad)
    {
    }
}
