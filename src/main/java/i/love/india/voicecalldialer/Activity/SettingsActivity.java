/*
 * Shows SettingsFragment in the frm container, under a banner ad and a title bar reading SETTINGS.
 * Both the title bar's back image and the system back key start MenuActivity and close this
 * screen.
 */
package i.love.india.voicecalldialer.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;

import i.love.india.voicecalldialer.Ads.Common_Bannerad;
import i.love.india.voicecalldialer.Fragment.SettingsFragment;
import i.love.india.voicecalldialer.R;

public class SettingsActivity extends AppCompatActivity {

    Common_Bannerad common_bannerad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        common_bannerad=new Common_Bannerad();
        NativeAdLayout nativeAdLayout = findViewById(R.id.banner_container1);
        AdView adView = findViewById(R.id.adView1);
        common_bannerad.loadbannerad(this,nativeAdLayout,getString(R.string.Fb_START_ACTIVITY_NATIVE_BANNER),adView);
        counter_text = findViewById(R.id.counter_text);
        counter_text.setText("SETTINGS");
        findViewById(R.id.imgBack).setOnClickListener(view -> onBackPressed());
        // Uses the platform fragment manager rather than the support one, so SettingsFragment has
        // to be an android.app.Fragment.
        getFragmentManager().beginTransaction().replace(R.id.frm, new SettingsFragment()).commit();
    }
    TextView counter_text;

    /**
     * Starts a new MenuActivity and finishes this one instead of popping back to whatever was
     * below.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this,MenuActivity.class));
        finish();
    }

}
