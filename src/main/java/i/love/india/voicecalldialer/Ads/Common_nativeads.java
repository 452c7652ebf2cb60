/*
 * Starts one Audience Network native ad request per call and renders it into the native layout
 * when it loads. On error it builds an AdMob medium-rectangle view with the banner unit id and
 * loads it in the Google container instead.
 */
package i.love.india.voicecalldialer.Ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import i.love.india.voicecalldialer.R;

/**
 * Native ad helper: an Audience Network native ad, and an AdMob rectangle in the Google container
 * when it has no fill.
 */
public class Common_nativeads {

    public void loadnative(Activity activity, NativeAdLayout nativeAdLayout, LinearLayout googleAdLayout, String fbPlacementId) {
        NativeAd nativeAd = new NativeAd(activity, fbPlacementId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                nativeAdLayout.addView(NativeAdView.render(activity, nativeAd));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                AdView adView = new AdView(activity);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                adView.setAdUnitId(activity.getString(R.string.admob_banner));
                // The container is emptied first so it holds only this fallback view, while the
                // native layout is added to without clearing.
                googleAdLayout.removeAllViews();
                googleAdLayout.addView(adView);
                adView.loadAd(new AdRequest.Builder().build());
            }
        });
        // Loading runs asynchronously, and the listener set above reports the outcome later.
        nativeAd.loadAd();
    }
}
