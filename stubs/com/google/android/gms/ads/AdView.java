// Stand-in for the ad SDK's banner view, which no registry here serves: loading shows a plain
// banner with a word on it, destroying clears it, and no real ad is served.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        setText("广告");
        setGravity(Gravity.CENTER);
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        setTextColor(Color.BLACK);
        setBackgroundColor(0xFFFFE08A);
    }

    public void destroy() {
        setText(null);
    }
}
