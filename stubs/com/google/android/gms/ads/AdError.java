// Stand-in for the AdMob SDK (Google's, not served by Maven Central): the error a failed show
// reports. The stand-in ads never fail.
package com.google.android.gms.ads;

public class AdError
{
}
