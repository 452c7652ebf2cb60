/*
 * Builds the home screen shown after the splash. When the device is online at creation it starts a
 * full-screen ad and a native ad, and it asynchronously fetches a list of promoted apps that fills
 * a horizontal list. The start button waits two seconds behind a progress dialog, then opens
 * MenuActivity, shows the interstitial over it and finishes this screen. The rate and more buttons
 * open store pages, the back key is handed to Exit, and missing runtime permissions are requested
 * once at creation.
 */
package i.love.india.voicecalldialer.SplashExit;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.InterstitialAd;

import i.love.india.voicecalldialer.Activity.MenuActivity;
import i.love.india.voicecalldialer.Ads.Common_Intettitiad;
import i.love.india.voicecalldialer.Ads.Common_nativeads;
import i.love.india.voicecalldialer.Asd_Api.Ads_Adepter_H;
import i.love.india.voicecalldialer.Asd_Api.Ads_Client;
import i.love.india.voicecalldialer.Asd_Api.Ads_Confige;
import i.love.india.voicecalldialer.Asd_Api.Ads_Interface;
import i.love.india.voicecalldialer.Asd_Api.Exit;
import i.love.india.voicecalldialer.Asd_Api.Grid_AdModel;
import i.love.india.voicecalldialer.R;
import i.love.india.voicecalldialer.utils.ConnectionUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StartActivity extends AppCompatActivity {
    /**
     * Null when passed into the Common_Intettitiad constructor, then replaced by the object that
     * showAdmobFullAd returns.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Stays null if the device was offline during onCreate, which is why the start button's timer
     * checks it before showing the ad.
     */
    Common_Intettitiad common_intettitiad;
    Common_nativeads common_nativeads;

    Exit exit;
    RelativeLayout rel_start, rel_rate, rel_more;
    private ProgressDialog dialog;
    private RelativeLayout relative;
    private RecyclerView adrecycle;
    private Ads_Adepter_H adsAdepter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_start);

        // Runtime permission prompts exist only from Android M onward; older versions grant
        // manifest permissions at install, so there is nothing to ask for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermissions();
        }
        exit = new Exit(StartActivity.this);

        rel_start = findViewById(R.id.rel_start);
        rel_more = findViewById(R.id.rel_more);
        rel_rate = findViewById(R.id.rel_rate);
        NativeAdLayout nativeAdLayout = findViewById(R.id.facebook_native_lay1);
        LinearLayout google_nativeAdLayout = findViewById(R.id.google_native_lay1);

        // Connectivity is read once here, so going online later does not load these ads for this
        // instance.
        if (ConnectionUtils.isConnected(StartActivity.this)) {
            common_intettitiad = new Common_Intettitiad(StartActivity.this, mInterstitialAd, getString(R.string.Fb_START_ACTIVITY_INTERTITIAL));
            mInterstitialAd = common_intettitiad.showAdmobFullAd();
            common_intettitiad.loadAdmobAd();


            common_nativeads = new Common_nativeads();
            common_nativeads.loadnative(StartActivity.this, nativeAdLayout, google_nativeAdLayout, getString(R.string.Fb_START_ACTIVITY_NATIVE));

        }
        relative = findViewById(R.id.ads);
        adrecycle = findViewById(R.id.adrecycle);
        adrecycle.setLayoutManager(new LinearLayoutManager(StartActivity.this, LinearLayoutManager.HORIZONTAL, false));
        adrecycle.setNestedScrollingEnabled(false);
        // The grid request is asynchronous: the container is made visible and the adapter set only
        // when the body is non-null, success equals 1 and the category data is non-null. A failure
        // or any other response changes nothing.
        if (ConnectionUtils.isConnected(StartActivity.this)) {
            try {
                Ads_Interface ads_interface = Ads_Client.getClient().create(Ads_Interface.class);
                ads_interface.getGridAd(Ads_Confige.ApiKey, Ads_Confige.Ads_Id).enqueue(new Callback<Grid_AdModel>() {
                    @Override
                    public void onResponse(Call<Grid_AdModel> call, Response<Grid_AdModel> response) {
                        if (response.body() != null && response.body().getSuccess() == 1) {
                            if (response.body().getCategorydata() != null) {
                                relative.setVisibility(View.VISIBLE);
                                adsAdepter = new Ads_Adepter_H(StartActivity.this, response.body().getCategorydata());
                                adrecycle.setAdapter(adsAdepter);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Grid_AdModel> call, Throwable t) {

                    }
                });
            } catch (Exception ex) {
                // Only exceptions thrown while building or enqueuing the request land here;
                // network errors go to onFailure.
                ex.printStackTrace();
            }
        }


        // One dialog is created per activity and reused by every click of the start button.
        dialog = new ProgressDialog(StartActivity.this);
        dialog.setMessage("Please Wait Show Ads.....");
        rel_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Connectivity is checked again on each click, so an offline tap only shows a
                // toast and stays on this screen.
                if (ConnectionUtils.isConnected(StartActivity.this)) {
                    dialog.show();

                    // A 2000 ms timer with 1000 ms ticks; the ticks do nothing and only onFinish
                    // matters. MenuActivity is started before the interstitial so the ad appears
                    // over the new screen, then the dialog is dismissed and finish() removes this
                    // screen from the back stack.
                    new CountDownTimer(2000, 1000) {
                        @Override
                        public void onFinish() {
                            startActivity(new Intent(StartActivity.this, MenuActivity.class));
                            // Not created when the activity was started offline
                            if (common_intettitiad != null) {
                                common_intettitiad.showAdmobInterstitial();
                            }
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {

                        }
                    }.start();
                } else {
                    Toast.makeText(StartActivity.this, "Please Check your Internet Connection..", Toast.LENGTH_LONG).show();

                }

            }
        });
        rel_rate.setOnClickListener(view -> {


            // The market scheme is handled by an installed store app; if none can take it,
            // ActivityNotFoundException falls through to the same page over https.
            final Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            // NO_HISTORY keeps the store screen out of the history stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it in its own task rather than on top of this one.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }


        });
        rel_more.setOnClickListener(view ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"))));
    }


    /**
     * super is not called, so back does not close the screen by itself; closing is left to
     * Exit.Ratus().
     */
    @Override
    public void onBackPressed() {
        exit.Ratus();

    }

    /**
     * Checks five permissions and asks for only the ones not yet granted, in a single request with
     * request code 1; if all five are granted, no prompt is shown.
     */
    private void checkAndRequestPermissions() {
        int readStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int writeContacts = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS);
        int readContacts = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        int recordAudio = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);


        // The request array follows the order of the checks below (write storage, audio, write
        // contacts, read contacts, read storage), not the order of the lookups above.
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (writeStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (recordAudio != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }
        if (writeContacts != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CONTACTS);
        }
        if (readContacts != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        }
        if (readStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[0]), 1);
        }

    }
}
