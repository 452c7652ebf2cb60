/*
 * A fragment that reads typed text aloud with the platform speech engine and lets the user pick an
 * accent, pitch, rate and media volume. onCreateView connects the spinner and three seek bars to
 * fields, then creates the engine with this fragment as its init listener. It then sets default
 * slider positions, which fire the listeners and seed pitch, rate and volume. The speak button
 * reads pitch, speechRate and the edit text at click time and queues the utterance. onInit enables
 * that button depending on the engine status and the last language result.
 */
package i.love.india.voicecalldialer.sms;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;

import i.love.india.voicecalldialer.Activity.Home_Activity;
import i.love.india.voicecalldialer.Ads.Common_Bannerad;
import i.love.india.voicecalldialer.R;

import java.util.Locale;

public class TextToSpeech extends Fragment implements android.speech.tts.TextToSpeech.OnInitListener {

    private String language;
    private android.speech.tts.TextToSpeech tts ;
    private ImageView btnSpeak;
    private EditText eTPronounce;
    /**
     * Return code of the latest setLanguage call made from the spinner. It stays 0 until a
     * selection is handled, and onInit checks it against the missing-data and not-supported codes.
     */
    private int result;
    private AudioManager audioManager = null;
    /**
     * Pitch and rate multipliers are written by their seek bars as (progress + 1) / 10 and reach
     * the engine only when speakOut runs.
     */
    private double pitch = 0.0;
    private double speechRate = 0.0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.text_to_speech, container, false);

        // Loads a banner ad into the two ad containers taken from this fragment's layout.
        Common_Bannerad common_bannerad = new Common_Bannerad();

        NativeAdLayout nativeAdLayout = view.findViewById(R.id.banner_container1);
        AdView adView = view.findViewById(R.id.adView1);

        common_bannerad.loadbannerad(getActivity(),nativeAdLayout,getString(R.string.Fb_START_ACTIVITY_NATIVE_BANNER),adView);

        final SeekBar skRate, skPitch, skVolume;

        skRate = view.findViewById(R.id.skRate);
        skPitch = view.findViewById(R.id.skPitch);
        skVolume = view.findViewById(R.id.skVolume);
        eTPronounce = view.findViewById(R.id.eTPronounce);
        btnSpeak = view.findViewById(R.id.btnSpeak);

        ImageView btnBack = view.findViewById(R.id.imgBack);
        TextView title = view.findViewById(R.id.counter_text);
        title.setText("TEXT TO SPEECH");
        // Going back starts Home_Activity as a new activity instead of popping this fragment.
        btnBack.setOnClickListener(view1 -> {
            startActivity(new Intent(getActivity(), Home_Activity.class));
        });

        Spinner staticSpinner = view.findViewById(R.id.static_spinner);

        ArrayAdapter<CharSequence> staticAdapter = ArrayAdapter
                .createFromResource(getContext(), R.array.brew_array, R.layout.spinner_item);
        staticAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        staticSpinner.setAdapter(staticAdapter);
        staticSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                Log.v("item", (String) parent.getItemAtPosition(position));
                language = parent.getItemAtPosition(position).toString();
                // Each check uses String.matches, which is a full regular-expression match, so
                // only an exact item label selects a locale. The placeholder item falls back to
                // US, and labels not listed leave the language and result unchanged.
                if (language.matches("Select accent")) {
                    result = tts.setLanguage(Locale.US);
                }

                if (language.matches("US")) {
                    result = tts.setLanguage(Locale.US);
                }
                if (language.matches("UK")) {
                    result = tts.setLanguage(Locale.UK);
                }
                if (language.matches("CANADA")) {
                    result = tts.setLanguage(Locale.CANADA);
                }
                if (language.matches("GERMAN")) {
                    result = tts.setLanguage(Locale.GERMAN);
                }
                if (language.matches("FRANCE")) {
                    result = tts.setLanguage(Locale.FRANCE);
                }
                if (language.matches("ITALIAN")) {
                    result = tts.setLanguage(Locale.ITALIAN);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        skVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress value is used directly as the media stream volume index, and flag 0
                // changes it without showing the system volume UI.
                audioManager.setStreamVolume (AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        skRate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is shifted by one so the rate never reaches zero: progress 0 gives 0.1
                // and progress 10 gives 1.1.
                speechRate = (double)(progress + 1) / 10;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        skPitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same mapping as the rate, so the default progress of 10 gives a pitch of 1.1,
                // slightly above the engine's normal 1.0.
                pitch = (double) (progress + 1) / 10;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        btnSpeak.setOnClickListener(view2 -> speakOut());


        // Engine creation is asynchronous, and onInit is called on this fragment once the engine
        // is ready or has failed.
        tts = new android.speech.tts.TextToSpeech(getContext(), this);

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        //seekbar default progress
        skPitch.setProgress(10);
        // Setting progress fires the listeners above, so pitch and rate both become 1.1 here. The
        // volume listener dereferences audioManager, so it must be fetched before these calls.
        skRate.setProgress(10);
        skVolume.setProgress(5);
        // Sets volume index 5 explicitly as well, matching the slider's default position.
        audioManager.setStreamVolume (AudioManager.STREAM_MUSIC, 5, 0);



        return view;
    }

    /**
     * Stops the speech and releases the engine that onCreateView bound.
     */
    @Override
    public void onDestroyView() {
        tts.shutdown();
        super.onDestroyView();
    }

    @Override
    public void onInit(int status) {

        if (status == android.speech.tts.TextToSpeech.SUCCESS) {

            // The button is enabled only if the last language choice reported neither missing data
            // nor an unsupported locale.
            if (result != android.speech.tts.TextToSpeech.LANG_MISSING_DATA
                    && result != android.speech.tts.TextToSpeech.LANG_NOT_SUPPORTED) {
                btnSpeak.setEnabled(true);
            }

        } else {
            Toast.makeText(getContext(), "TTS Engine Initilization Failed!", Toast.LENGTH_SHORT).show();
        }

    }
    private void speakOut() {
        String text = eTPronounce.getText().toString();
        tts.setPitch((float) pitch);
        tts.setSpeechRate((float) speechRate);
        // QUEUE_ADD appends to any utterance still playing instead of interrupting it. Pitch and
        // rate are pushed to the engine right before each call so the latest slider values apply.
        tts.speak(text, android.speech.tts.TextToSpeech.QUEUE_ADD, null);
    }
}
