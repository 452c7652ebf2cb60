/*
 * Tests the rating, store, e-mail and exit dialogs that BaseActivity shows as DialogFragments on a
 * real ActivityDialpad under Robolectric. Each test opens a fresh activity and shows a dialog
 * through its fragment manager. It presses a button and runs the main looper so that follow-up
 * fragments and activity starts take effect. It then checks which dialog is showing, which Intent
 * was started, whether the rating preference changed and whether the activity is finishing. A
 * rating of 4 stars is expected to lead to the store prompt and 3.5 stars to the e-mail prompt.
 */
package i.love.india.voicecalldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import i.love.india.voicecalldialer.Activity.ActivityDialpad;
import i.love.india.voicecalldialer.base.BaseActivity;
import i.love.india.voicecalldialer.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Set up again before every test, so no dialog or started Intent carries over between tests.
     */
    private BaseActivity activity;
    private FragmentManager fragments;

    @Before
    public void openActivity() {
        // setup() runs the activity through create, start and resume, so its fragment manager can
        // commit dialogs at once.
        activity = Robolectric.buildActivity(ActivityDialpad.class).setup().get();
        fragments = activity.getSupportFragmentManager();
    }

    /**
     * Shows the fragment and idles the main looper so the pending transaction commits and
     * getDialog() is no longer null; the cast only holds for appcompat AlertDialogs.
     */
    private AlertDialog show(DialogFragment dialog) {
        dialog.show(fragments, "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) dialog.getDialog();
    }

    /**
     * Depth-first search in child order that returns the first RatingBar found, or null when the
     * tree has none, in which case rateAndSubmit fails with a NullPointerException.
     */
    private static RatingBar findRatingBar(View view) {
        if (view instanceof RatingBar) {
            return (RatingBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RatingBar found = findRatingBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Idles first, because a dialog opened by a click is only added once its fragment transaction
     * runs on the main looper.
     */
    private boolean shows(Class<?> dialogClass) {
        shadowOf(Looper.getMainLooper()).idle();
        return fragments.getFragments().stream().anyMatch(dialogClass::isInstance);
    }

    /** Presses the positive button of the shown dialog of that class and returns what it started. */
    private Intent pressPositive(Class<?> dialogClass, String typed) {
        // findFirst().get() throws NoSuchElementException when no fragment of that class is
        // showing.
        AlertDialog dialog = (AlertDialog) fragments.getFragments().stream().filter(dialogClass::isInstance)
                .map(fragment -> ((DialogFragment) fragment).getDialog()).findFirst().get();
        // The typed text goes into whichever view holds focus, which is expected to be the
        // dialog's input field.
        if (typed != null) {
            ((EditText) dialog.getWindow().getDecorView().findFocus()).setText(typed);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when nothing was started; each call consumes the Intent it returns.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Ends without idling, so the follow-up dialog is only committed by the next call to shows().
     */
    private void rateAndSubmit(float stars) {
        AlertDialog dialog = show(BaseActivity.RatingBarDialog.newInstance());
        findRatingBar(dialog.getWindow().getDecorView()).setRating(stars);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void fourStarsAskForAStoreRating() {
        rateAndSubmit(4f);
        assertTrue(shows(BaseActivity.RateAppDialog.class));
        assertFalse(shows(BaseActivity.SendEmailDialog.class));
        Intent store = pressPositive(BaseActivity.RateAppDialog.class, null);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The expected page is the web store link shared with StartTest.
        assertEquals(StartTest.STORE_PAGE, store.getDataString());
    }

    @Test
    public void fewerStarsAskForAnEmail() {
        rateAndSubmit(3.5f);
        assertTrue(shows(BaseActivity.SendEmailDialog.class));
        assertFalse(shows(BaseActivity.RateAppDialog.class));
        Intent email = pressPositive(BaseActivity.SendEmailDialog.class, "Calls need a bigger button");
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("Calls need a bigger button", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void dismissingTheRatingStopsFurtherPromptsAndCloses() {
        // A fresh install must still allow the prompt, otherwise the later assertFalse would prove
        // nothing.
        assertTrue(PrefUtils.showRateDialog(activity));
        show(BaseActivity.RatingBarDialog.newInstance()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PrefUtils.showRateDialog(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogConfirmCloses() {
        show(BaseActivity.ExitDialog.newInstance()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
