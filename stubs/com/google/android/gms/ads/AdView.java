// Stand-in for the AdMob SDK (Google's, not served by Maven Central): a banner is a plain solid
// box of its size with the word "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView
{
    private String adUnitId;

    public AdView(Context context)
    {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(25, 118, 210));
    }

    public void setAdSize(AdSize adSize)
    {
        float density = getResources().getDisplayMetrics().density;
        setWidth((int) (adSize.width * density));
        setHeight((int) (adSize.height * density));
    }

    public void setAdUnitId(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId()
    {
        return adUnitId;
    }

    public void loadAd(AdRequest request)
    {
    }
}
