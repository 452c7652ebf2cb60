/*
 * Shows one of two fragments in frameLayout, chosen by int extras on the launching intent. "STT"
 * equal to 1 shows SpeechToText and "TTS" equal to 1 shows TextToSpeech. A missing extra reads as
 * 0, so with neither set the container stays empty.
 */
package i.love.india.voicecalldialer.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import i.love.india.voicecalldialer.R;
import i.love.india.voicecalldialer.sms.SpeechToText;
import i.love.india.voicecalldialer.sms.TextToSpeech;

public class MainActivityOFMenu extends AppCompatActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ofmenu);

        Intent intent = getIntent();
        final int STT = intent.getIntExtra("STT", 0);
        int TTS = intent.getIntExtra("TTS", 0);

        if (STT == 1) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameLayout, new SpeechToText())
                    .commit();
        }
        // When both extras are 1, both transactions commit in this order, so the second replace
        // leaves TextToSpeech in the container.
        if (TTS == 1) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameLayout, new TextToSpeech())
                    .commit();
        }

    }


}
