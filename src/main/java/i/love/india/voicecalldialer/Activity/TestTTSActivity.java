/*
 * Lets the user try speech recognition. Tapping fab_test launches the system recognizer with
 * request code 2, and the first result is written into tv_test_result. A native ad is loaded into
 * the page, and back, from the key or the title bar image, starts MenuActivity and closes this
 * screen.
 */
package i.love.india.voicecalldialer.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;

import i.love.india.voicecalldialer.Ads.Common_nativeads;
import i.love.india.voicecalldialer.R;

import java.util.List;
import java.util.Locale;

public class TestTTSActivity extends AppCompatActivity {

    private TextView tvResult;
    Common_nativeads common_nativeads;

    /**
     * Asks for free-form recognition in the device's default locale, with the speak_something
     * string as the prompt. If no activity can handle the intent, or access is refused, only a
     * toast appears.
     */
    public void startSpeechToText() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_something));

        try {
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(getApplicationContext(), "Sorry! Speech recognition is not supported in this device.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 must match the one used in startSpeechToText. A cancelled result, a
        // missing intent or any other code is ignored.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The recognizer puts its best match first, so only index 0 is shown.
            tvResult.setText(results.get(0));
        }

    }


    @Override
    public void onBackPressed() {
        startActivity(new Intent(this,MenuActivity.class));
        finish();
    }
    TextView counter_text;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        common_nativeads=new Common_nativeads();


        NativeAdLayout nativeAdLayout=findViewById(R.id.facebook_native_lay1);
        LinearLayout googleAdLayout=findViewById(R.id.google_native_lay1);
        common_nativeads.loadnative(this,nativeAdLayout,googleAdLayout,getString(R.string.Fb_START_ACTIVITY_NATIVE));


        ImageView fabSpeak = findViewById(R.id.fab_test);
        tvResult = findViewById(R.id.tv_test_result);
        counter_text=findViewById(R.id.counter_text);
        counter_text.setText("TEST");
        findViewById(R.id.imgBack).setOnClickListener(view -> onBackPressed());


        fabSpeak.setOnClickListener(new SpeechClickListener(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds the activity it was built with and forwards each click to that activity's
     * startSpeechToText.
     */
    class SpeechClickListener implements View.OnClickListener {

        final TestTTSActivity activity;

        SpeechClickListener(TestTTSActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            this.activity.startSpeechToText();
        }
    }

}
