/*
 * Menu screen with two tiles, voice SMS and text-to-speech. Each tile, when online, shows a
 * progress dialog and starts a two-second SmsCountdownTimer or TtsCountdownTimer. That timer opens
 * MainActivityOFMenu with an STT or TTS extra, shows the interstitial if one was prepared, and
 * closes the dialog. It reads common_intettitiad and dialog straight from this class, which is why
 * those fields are package-visible. While online the screen also fetches an ad list over Retrofit
 * for a horizontal strip, loads native ads and prepares an interstitial. On Android M and later it
 * asks for six runtime permissions together when any one of them is missing. Back always leads to
 * MenuActivity.
 */
package i.love.india.voicecalldialer.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.InterstitialAd;

import i.love.india.voicecalldialer.Ads.Common_Intettitiad;
import i.love.india.voicecalldialer.Ads.Common_nativeads;
import i.love.india.voicecalldialer.Asd_Api.Ads_Adepter;
import i.love.india.voicecalldialer.Asd_Api.Ads_Client;
import i.love.india.voicecalldialer.Asd_Api.Ads_Confige;
import i.love.india.voicecalldialer.Asd_Api.Ads_Interface;
import i.love.india.voicecalldialer.Asd_Api.Grid_AdModel;
import i.love.india.voicecalldialer.R;
import i.love.india.voicecalldialer.utils.ConnectionUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Home_Activity extends Activity {

    private InterstitialAd mInterstitialAd;
    /**
     * Non-null only when the device was online during onCreate; both countdown timers check it
     * before showing the ad.
     */
    Common_Intettitiad common_intettitiad;
    RelativeLayout rel_vsms, rel_textto;
    Toolbar toolbar;
    TextView counter_text;
    ImageView imgBack;
    /**
     * Shown by a tile click and dismissed by the countdown timer that the click starts.
     */
    ProgressDialog dialog;

    Common_nativeads common_nativeads;

    private RecyclerView adrecycle;
    /**
     * Container of the ad strip; it is made visible only after a successful ad response.
     */
    private RelativeLayout relative;

    private Ads_Adepter adsAdepter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_);

        relative = findViewById(R.id.relative);

        adrecycle = findViewById(R.id.adrecycle);

        // Horizontal orientation with reverse layout off, so the fetched items scroll sideways
        // from the left.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        adrecycle.setLayoutManager(linearLayoutManager);
        adrecycle.setNestedScrollingEnabled(true);

        if (ConnectionUtils.isConnected(this)) {
            try {
                Ads_Interface apiService = Ads_Client.getClient().create(Ads_Interface.class);
                final Call<Grid_AdModel> call = apiService.getGridAd(Ads_Confige.ApiKey, Ads_Confige.Ads_Id);
                // Retrofit delivers this callback on the main thread on Android, so the views can
                // be changed directly inside it.
                call.enqueue(new Callback<Grid_AdModel>() {
                    @Override
                    public void onResponse(@NonNull Call<Grid_AdModel> call, @NonNull final Response<Grid_AdModel> response) {
                        // All three checks must pass: a body, a success value of 1 and non-null
                        // category data. Otherwise the strip is left as it was.
                        if (response.body() != null && response.body().getSuccess() == 1 && response.body().getCategorydata() != null) {
                            relative.setVisibility(View.VISIBLE);
                            adsAdepter = new Ads_Adepter(Home_Activity.this, response.body().getCategorydata());
                            adrecycle.setAdapter(adsAdepter);
                        }
                    }

                    @Override
                    public void onFailure(Call<Grid_AdModel> call, Throwable t) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // This first native ad load runs whether or not the device is online.
        common_nativeads = new Common_nativeads();
        NativeAdLayout native_ad_container = findViewById(R.id.facebook_native_lay1);
        LinearLayout googleAdLayout = findViewById(R.id.google_native_lay1);
        common_nativeads.loadnative(this, native_ad_container, googleAdLayout, getString(R.string.Fb_START_ACTIVITY_NATIVE));

        dialog = new ProgressDialog(this);
        dialog.setMessage("Please Wait Show Ads.....");

        if (ConnectionUtils.isConnected(this)) {
            // mInterstitialAd is null when passed here and is then set from showAdmobFullAd's
            // return.
            common_intettitiad = new Common_Intettitiad(this, mInterstitialAd, getString(R.string.Fb_START_ACTIVITY_INTERTITIAL));
            mInterstitialAd = common_intettitiad.showAdmobFullAd();
            common_intettitiad.loadAdmobAd();

            // When online, a second Common_nativeads replaces the first and loads into the same
            // two containers.
            common_nativeads = new Common_nativeads();
            common_nativeads.loadnative(this,native_ad_container,googleAdLayout, getString(R.string.Fb_START_ACTIVITY_NATIVE));

        }
        rel_vsms = findViewById(R.id.rel_vsms);
        rel_textto = findViewById(R.id.rel_textto);
        toolbar = findViewById(R.id.base_toolbar1);
        counter_text = findViewById(R.id.counter_text);
        imgBack = findViewById(R.id.imgBack);
        counter_text.setText("VOICE SMS");
        imgBack.setOnClickListener(view -> onBackPressed());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // All six permissions are requested together under request code 10, including ones
                // already granted.
                ActivityCompat.requestPermissions(Home_Activity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_SETTINGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE}, 10);
            }
        }

        // Offline, a tap only shows a toast and no timer starts. Online, each tap starts a new
        // timer, so repeated taps can open MainActivityOFMenu more than once.
        rel_vsms.setOnClickListener(view -> {
            if (ConnectionUtils.isConnected(Home_Activity.this)) {
                dialog.show();
                new SmsCountdownTimer(this, 2000, 1000).start();
            } else {
                Toast.makeText(Home_Activity.this, "Please your Internet Connection..", Toast.LENGTH_LONG).show();
            }
        });
        rel_textto.setOnClickListener(view -> {
            if (ConnectionUtils.isConnected(Home_Activity.this)) {
                dialog.show();
                new TtsCountdownTimer(this, 2000, 1000).start();
            } else {
                Toast.makeText(Home_Activity.this, "Please your Internet Connection..", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first. Starting MenuActivity afterwards still works, and the
        // second finish() changes nothing.
        super.onBackPressed();
        Intent intent = new Intent(Home_Activity.this, MenuActivity.class);
        startActivity(intent);
        finish();
    }
}
