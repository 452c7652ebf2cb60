/*
 * Tests the voice-to-SMS screens. From Home_Activity two tiles open MainActivityOFMenu in
 * speech-to-text or text-to-speech mode, chosen by an Intent extra. The open helper stores the
 * controller and activity in fields that the other helpers read, so it must run first in each
 * test. The tests cover dictation with a date prefix, picking a number and sending, copying,
 * sharing and clearing the text, and saving and reopening files on mounted external storage. They
 * also check the speech engine's pitch, rate, accent and volume, its shutdown on destroy, and the
 * test screen showing the top recognition result.
 */
package i.love.india.voicecalldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import i.love.india.voicecalldialer.Activity.Home_Activity;
import i.love.india.voicecalldialer.Activity.MainActivityOFMenu;
import i.love.india.voicecalldialer.Activity.MenuActivity;
import i.love.india.voicecalldialer.Activity.TestTTSActivity;
import i.love.india.voicecalldialer.sms.SpeechToText;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VoiceSmsTest {

    /**
     * Kept so a test can drive the later lifecycle steps, as the speech test does to destroy the
     * screen.
     */
    private ActivityController<MainActivityOFMenu> controller;
    private MainActivityOFMenu screen;

    @Before
    public void mountStorage() {
        // Saving writes under external storage, which must report as mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private MainActivityOFMenu open(String mode) {
        // The extra's name picks the mode ("STT" or "TTS") and its value is 1, matching what
        // Home_Activity sends.
        Intent intent = new Intent().putExtra(mode, 1);
        controller = Robolectric.buildActivity(MainActivityOFMenu.class, intent).setup();
        screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Idles after the click so dialogs, toasts and started Intents are in place before the check.
     */
    private void click(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps Save and, when it asks for one, answers with the file name. */
    private void save(String name) {
        // With a null name only Save is tapped; that is used when no name dialog is expected.
        click(R.id.btnSave);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (name != null) {
            ((EditText) shadowOf(dialog).getView()).setText(name);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The folder the app saves into; each file is named after the entered text with ".txt" added.
     */
    private static File saved(String name) {
        return new File(Environment.getExternalStorageDirectory(), "Text Speech/Files/" + name + ".txt");
    }

    @Test
    public void homeTilesOpenSpeechToTextAndTextToSpeech() {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        home.findViewById(R.id.rel_vsms).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent stt = shadowOf(home).getNextStartedActivity();
        // The speech-to-text tile sends the "STT" extra set to 1; the other tile sends "TTS".
        assertEquals(1, stt.getIntExtra("STT", 0));
        home.findViewById(R.id.rel_textto).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent tts = shadowOf(home).getNextStartedActivity();
        assertEquals(1, tts.getIntExtra("TTS", 0));

        Fragment shown = Robolectric.buildActivity(MainActivityOFMenu.class, stt).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertTrue(shown instanceof SpeechToText);
        shown = Robolectric.buildActivity(MainActivityOFMenu.class, tts).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertTrue(shown instanceof i.love.india.voicecalldialer.sms.TextToSpeech);

        home.onBackPressed();
        // Back from the home screen is expected to start MenuActivity.
        assertEquals(MenuActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A screen opened offline opens the tiles once online.
        Runnable goOnline = AppTestSupport.goOffline();
        home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        // Back online before the clicks, so the tiles open even though the screen was created
        // offline.
        goOnline.run();
        for (int tile : new int[]{R.id.rel_vsms, R.id.rel_textto}) {
            home.findViewById(tile).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(MainActivityOFMenu.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void dictationTakesThePrefixCapitalisesAndAppends() throws Exception {
        // A recognizer is installed so the mic button starts recognition instead of the install
        // offer that the empty-dictation test expects.
        AppTestSupport.installHandler(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, null, null);
        open("STT");
        ((Spinner) screen.findViewById(R.id.spinner_stt_time_date)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The date prefix chosen by spinner position 1, for example "05.03.2024 - ".
        String today = new SimpleDateFormat("dd.MM.yyyy - ").format(new Date());

        AppTestSupport.speak(screen, R.id.fab_stt, "yes i am here");
        assertEquals(today + "Yes I am here", text(R.id.edittext_dictation));
        AppTestSupport.speak(screen, R.id.fab_stt, " and i'm back");
        assertEquals(today + "Yes I am here" + today + " and I'm back", text(R.id.edittext_dictation));
    }

    @Test
    public void pickedNumberSendsTheTextCopiesSharesAndClears() throws Exception {
        AppTestSupport.installContacts();
        // Handlers for the phone picker and the sms: scheme so both Intents resolve.
        AppTestSupport.installHandler(Intent.ACTION_PICK, null, ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        AppTestSupport.installHandler(Intent.ACTION_VIEW, "sms", null);
        open("STT");
        ((EditText) screen.findViewById(R.id.edittext_dictation)).setText("Running late");

        click(R.id.button_stt_add_number);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The returned URI names phone row 3 of the installed contacts; the expected number
        // "5550102" has no separators.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "3")));
        assertEquals("5550102", text(R.id.edittext_number));

        click(R.id.button_stt_send_sms);
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals("sms:5550102", sms.getDataString());
        // The body travels in the "sms_body" extra, not EXTRA_TEXT.
        assertEquals("Running late", sms.getStringExtra("sms_body"));

        click(R.id.btnCopy);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Running late", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(R.id.share_text);
        // Sharing starts a chooser, whose EXTRA_INTENT holds the actual send Intent.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Running late", share.getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.btnClear);
        assertEquals("", text(R.id.edittext_dictation));
        // Clear empties both the dictation and the number field.
        assertEquals("", text(R.id.edittext_number));
    }

    @Test
    public void saveOpenAndSaveChangesToTheOpenedFile() throws Exception {
        open("STT");
        EditText dictation = screen.findViewById(R.id.edittext_dictation);
        dictation.setText("first draft");
        save("note");
        assertEquals("first draft", new String(Files.readAllBytes(saved("note").toPath()), StandardCharsets.UTF_8));

        click(R.id.btnClear);
        click(R.id.btnOpen);
        // The open dialog's list shows the saved files; position 0 is "note", the only file saved
        // so far.
        ListView files = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        files.performItemClick(null, 0, 0);
        assertEquals("first draft", dictation.getText().toString());

        dictation.setText("second draft");
        // Still the open dialog, captured so the next check can prove that Save showed no new
        // dialog.
        AlertDialog openDialog = ShadowAlertDialog.getLatestAlertDialog();
        click(R.id.btnSave);
        // Once a file has been opened, Save writes to it directly instead of asking for a name.
        assertEquals(openDialog, ShadowAlertDialog.getLatestAlertDialog());
        // Only the start is checked, because the toast adds more text after the success message.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(screen.getString(R.string.file_changes_success)));
        assertEquals("second draft", new String(Files.readAllBytes(saved("note").toPath()), StandardCharsets.UTF_8));

        // After Clear the next save asks for a name again, and an existing one is refused.
        click(R.id.btnClear);
        dictation.setText("third draft");
        // "note" already exists, so this save is refused with a toast and the file keeps "second
        // draft".
        save("note");
        assertEquals(screen.getString(R.string.file_exits), ShadowToast.getTextOfLatestToast());
        // A name of only spaces counts as invalid.
        save("  ");
        assertEquals(screen.getString(R.string.invalid_filename), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyDictationIsNotSavedAndNoRecognizerOffersTheInstall() {
        open("STT");
        click(R.id.btnSave);
        // An empty dictation is refused before any name dialog opens.
        assertEquals(screen.getString(R.string.empty_dictation), ShadowToast.getTextOfLatestToast());

        click(R.id.fab_stt);
        // No recognizer is installed here, so the mic button offers the install instead of
        // starting recognition.
        assertEquals(screen.getString(R.string.voice_install), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(null, shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void speakUsesTheSlidersAndAccentAndVolumeSetsTheMusicStream() {
        open("TTS");
        ((EditText) screen.findViewById(R.id.eTPronounce)).setText("Good morning");
        ((SeekBar) screen.findViewById(R.id.skPitch)).setProgress(4);
        ((SeekBar) screen.findViewById(R.id.skRate)).setProgress(9);
        ((SeekBar) screen.findViewById(R.id.skVolume)).setProgress(7);
        ((Spinner) screen.findViewById(R.id.static_spinner)).setSelection(2);
        // Idles so the spinner's selection callback applies the accent before Speak is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.btnSpeak);

        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("Good morning", shadowOf(tts).getLastSpokenText());
        assertEquals(Locale.UK, shadowOf(tts).getCurrentLanguage());
        // The speech parameters sit in a private field of the shadowed engine, so they are read by
        // reflection.
        Bundle params = ReflectionHelpers.getField(tts, "mParams");
        // Slider progress 4 for pitch is expected to reach the engine as 50, and rate progress 9
        // as 100.
        assertEquals(50, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
        assertEquals(100, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        // The volume slider sets the music stream directly, so progress 7 gives stream volume 7.
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Leaving the screen shuts the engine down.
        controller.pause().stop().destroy();
        // Destroying the activity must shut the engine down.
        assertTrue(shadowOf(tts).isShutdown());
    }

    @Test
    public void testScreenShowsTheTopRecognizerResult() {
        TestTTSActivity test = Robolectric.buildActivity(TestTTSActivity.class).setup().get();
        // The recognizer returns two candidates and only the first is shown.
        AppTestSupport.speak(test, R.id.fab_test, "hello world", "hollow world");
        assertEquals("hello world", ((TextView) test.findViewById(R.id.tv_test_result)).getText().toString());
    }
}
