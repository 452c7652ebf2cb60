package i.love.india.voicecalldialer.Ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import i.love.india.voicecalldialer.R;

/**
 * Full-screen ad helper: an AdMob interstitial with an Audience Network one beside it.
 */
public class Common_Intettitiad {

    private final Activity activity;
    private InterstitialAd mInterstitialAd;
    private final com.facebook.ads.InterstitialAd fbInterstitialAd;

    public Common_Intettitiad(Activity activity, InterstitialAd mInterstitialAd, String fbPlacementId) {
        this.activity = activity;
        this.mInterstitialAd = mInterstitialAd;
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(activity, fbPlacementId);
    }

    /**
     * Creates the AdMob interstitial when the caller holds none yet and hands it back to be kept.
     */
    public InterstitialAd showAdmobFullAd() {
        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(activity);
            mInterstitialAd.setAdUnitId(activity.getString(R.string.admob_interstitial));
        }
        return mInterstitialAd;
    }

    public void loadAdmobAd() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        fbInterstitialAd.loadAd();
    }

    /**
     * Shows the ad that has loaded, AdMob first. Without a fill nothing shows and nothing waits.
     */
    public void showAdmobInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else if (fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
        }
    }
}
