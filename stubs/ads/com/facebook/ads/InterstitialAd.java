// Stand-in for the Meta Audience Network SDK (stubs/, see README): it serves no ad, every request ends with no fill.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
        throw new IllegalStateException("No ad loaded for " + placementId);
    }
}
