/* Stand-in for Google Mobile Ads' banner: once loaded, a placeholder box with the word Ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void loadAd(AdRequest adRequest) {
        setText("Ad");
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(255, 213, 79));
    }
}
