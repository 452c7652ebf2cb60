// Stand-in for the Meta Audience Network SDK (stubs/, see README): it serves no ad, every request ends with no fill.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {

    /** Never reached: no native ad loads. */
    public static View render(Context context, NativeAd nativeAd) {
        throw new IllegalStateException("No native ad loaded");
    }
}
