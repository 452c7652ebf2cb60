package i.love.india.voicecalldialer.SplashExit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import i.love.india.voicecalldialer.Ads.Common_Intettitiad;
import i.love.india.voicecalldialer.R;

public class SplashActivity extends AppCompatActivity {


    private InterstitialAd mInterstitialAd;
    protected ProgressBar progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progress = findViewById(R.id.progress);
        // The completion listener is empty, so nothing below waits for ad initialization to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AudienceNetworkAds.initialize(this);
        final Common_Intettitiad common_intettitiad = new Common_Intettitiad(this, mInterstitialAd, getString(R.string.Fb_START_ACTIVITY_INTERTITIAL));
        mInterstitialAd = common_intettitiad.showAdmobFullAd();
        common_intettitiad.loadAdmobAd();
        // After 3000 ms the next screen is started before the interstitial is shown, so the ad
        // appears over it. finish() then drops the splash from the back stack. Nothing happens once
        // the user has left the splash with back.
        new Handler().postDelayed(() -> {
            if (isFinishing()) return;
            startActivity(new Intent(this, StartActivity.class));
            common_intettitiad.showAdmobInterstitial();
            progress.setVisibility(View.GONE);
            finish();
        }, 3000);

    }

}
