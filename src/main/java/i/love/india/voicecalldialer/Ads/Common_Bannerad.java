/*
 * Starts one Audience Network native banner request per call. When it loads, the rendered
 * 100-dp-high view is added to the given layout. When it reports an error, the passed AdMob view
 * is asked to load instead.
 */
package i.love.india.voicecalldialer.Ads;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Banner helper: an Audience Network native banner, and the AdMob banner when it has no fill.
 */
public class Common_Bannerad {

    public void loadbannerad(Activity activity, NativeAdLayout nativeAdLayout, String fbPlacementId, AdView adView) {
        NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, fbPlacementId);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                nativeAdLayout.addView(NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // No size or ad unit is set here, so the passed view must already have both.
                adView.loadAd(new AdRequest.Builder().build());
            }
        });
        nativeBannerAd.loadAd();
    }
}
