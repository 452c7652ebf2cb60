/*
 * Robolectric tests of calling. Each test writes the delay, auto-call and dial-window preferences
 * through the settings screen and opens the call screen for a fixed contact. It then advances the
 * main looper's clock to check the label each second and which intent, if any, starts. The dial
 * pad is checked against the same dial-window rule, and back on the settings screen against the
 * menu.
 */
package i.love.india.voicecalldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import i.love.india.voicecalldialer.Activity.ActivityDialpad;
import i.love.india.voicecalldialer.Activity.CallScreenActivity;
import i.love.india.voicecalldialer.Activity.MenuActivity;
import i.love.india.voicecalldialer.Activity.SettingsActivity;
import i.love.india.voicecalldialer.data.Contact;
import i.love.india.voicecalldialer.sms.IntentManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {

    /**
     * Built directly rather than read from a provider, so these tests need no contacts installed.
     */
    private static final Contact BOB = new Contact("Bob Stone", "555-0102", "content://media/photo/3");

    /** Sets the preferences through the settings screen, as a user would. */
    private static void settings(String delay, boolean autoCall, boolean dialWindow) {
        // Going through the real preference widgets stores the same keys and value formats that
        // the app writes.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.frm);
        ((ListPreference) fragment.findPreference(settings.getString(R.string.key_time_before_call))).setValue(delay);
        ((CheckBoxPreference) fragment.findPreference(settings.getString(R.string.key_auto_call))).setChecked(autoCall);
        ((CheckBoxPreference) fragment.findPreference(settings.getString(R.string.key_show_dial_window_before_call))).setChecked(dialWindow);
    }

    /**
     * The intent comes from the app's own factory, so its extra key matches what the call screen
     * reads.
     */
    private static CallScreenActivity callScreen() {
        Intent intent = IntentManager.getCallActivityIntent(RuntimeEnvironment.getApplication(), BOB);
        return Robolectric.buildActivity(CallScreenActivity.class, intent).setup().get();
    }

    private static String callingText(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_calling_to)).getText().toString();
    }

    @Test
    public void autoCallCountsDownTheSettingsDelayThenCalls() {
        settings("2", true, false);
        CallScreenActivity screen = callScreen();
        assertEquals("Bob Stone", ((TextView) screen.findViewById(R.id.tv_contact_name)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.call_avatar).getVisibility());
        // This idle runs what the screen posted at start, so the label shows the full delay before
        // any time passes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Calling in 2 seconds", callingText(screen));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Calling in 1 second", callingText(screen));
        // One second in, nothing has started, because the call waits out the whole delay.
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent call = shadowOf(screen).getNextStartedActivity();
        // With the dial window off the call goes out directly, and the number keeps its dash in
        // the tel: URI.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555-0102", call.getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void okDialsAtOnceWithTheDialWindowOn() {
        settings("3", false, true);
        CallScreenActivity screen = callScreen();
        // With auto call off, the label shows the disabled text instead of a countdown, and OK
        // does not wait for the delay.
        assertEquals(screen.getString(R.string.auto_call_disabled_tv_text), callingText(screen));
        screen.findViewById(R.id.btn_ok).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        // With the dial window on, the call becomes ACTION_DIAL, which opens the dialer with the
        // number.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:555-0102", call.getDataString());
    }

    @Test
    public void abortClosesTheScreenAndNoCallFollows() {
        settings("2", true, false);
        CallScreenActivity screen = callScreen();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_cancel).performClick();
        // Five seconds is well past the two-second delay, so a countdown still running after abort
        // would have started a call here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void dialPadCallsTheTypedNumberAsTheCallScreenDoes() {
        // No settings are written before the first press, so it runs on the defaults, under which
        // the dial window is off.
        ActivityDialpad dialpad = Robolectric.buildActivity(ActivityDialpad.class).setup().get();
        ((EditText) dialpad.findViewById(R.id.edittext_dial)).setText("5550199");
        dialpad.findViewById(R.id.btn_call).performClick();
        Intent call = shadowOf(dialpad).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550199", call.getDataString());

        // The change applies while the dial pad stays open, since the preference is read on each
        // press.
        settings("3", false, true);
        dialpad.findViewById(R.id.btn_call).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(dialpad).getNextStartedActivity().getAction());
    }

    @Test
    public void settingsBackOpensTheMenu() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Back from settings must start the menu screen explicitly.
        settings.onBackPressed();
        assertEquals(MenuActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
