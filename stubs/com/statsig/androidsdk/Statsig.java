// Stand-in for the Statsig SDK (not served by Maven Central): logEvent writes the event and its
// metadata to the log under the tag "Statsig" instead of sending them to Statsig's servers.
package com.statsig.androidsdk;

import android.util.Log;

import java.util.Map;

public class Statsig
{
    public static void logEvent(String eventName, Map<String, String> metadata)
    {
        Log.i("Statsig", eventName + " " + metadata);
    }
}
