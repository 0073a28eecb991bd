// Stand-in for the AdMob SDK (Google's, not served by Maven Central): the load and show logic
// that the app-open, interstitial and rewarded stand-ins share. A load answers on the main looper
// with a loaded ad; a show reports shown, then posts the dismissal, as if the player closed it.
// As in the SDK, an ad shows once: a second show of it fails.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAdStandIn
{
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown = false;

    protected static <AdT> void answerLoad(final AdT ad, final AdLoadCallback<AdT> loadCallback)
    {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(ad));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback)
    {
        fullScreenContentCallback = callback;
    }

    /** Reports shown, runs whileShown (a reward, say), then posts the dismissal. */
    protected void present(Runnable whileShown)
    {
        final FullScreenContentCallback callback = fullScreenContentCallback;
        if (shown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError());
            }
            return;
        }
        shown = true;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        whileShown.run();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
        }
    }
}
