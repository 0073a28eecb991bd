// Stand-in for the AdMob SDK (Google's, not served by Maven Central): the error a failed show
// reports. The stand-in ads fail only when shown a second time.
package com.google.android.gms.ads;

public class AdError
{
}
