/*
 * Shows a call screen for the contact passed in the launching intent, and dials it either when the
 * user taps OK or, with auto-call enabled in preferences, after a countdown. The countdown is an
 * UpdaterRunnable posted on timerHandler. It reposts itself once a second and writes the seconds
 * left into the CallingFragment. At zero it builds the call intent through IntentManager and
 * finishes the activity. The updater field is the shared handle: starting the countdown sets it,
 * and abort, pause and destroy remove its pending post and clear it.
 */
package i.love.india.voicecalldialer.Activity;

import static i.love.india.voicecalldialer.common.CommonValues.KEY_CONTACT;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import i.love.india.voicecalldialer.Fragment.CallingFragment;
import i.love.india.voicecalldialer.R;
import i.love.india.voicecalldialer.base.BaseActivity;
import i.love.india.voicecalldialer.base.BaseFragment;
import i.love.india.voicecalldialer.data.Contact;
import i.love.india.voicecalldialer.sms.IntentManager;
import i.love.india.voicecalldialer.utils.PrefUtils;

public class CallScreenActivity extends BaseActivity implements BaseFragment.OnCallScreenButtonsClick {

    /**
     * Read from the launch intent in onCreate. startCallCountdown takes its number, so it must be
     * non-null before a countdown starts.
     */
    private Contact contact;
    /**
     * Counts OK taps in this instance only; the count is shown in the fragment just before the
     * screen finishes.
     */
    private int tapCount = 0;
    /**
     * Created during construction on the main thread with no Looper argument, so every tick runs
     * on the UI thread and may touch the fragment.
     */
    private final Handler timerHandler = new Handler();
    public Runnable updater;

    /**
     * Posts with no delay, so the first tick shows the full count. With secondsCount 3 the
     * fragment shows 3, 2 and 1 a second apart, then 0 about three seconds after the start, when
     * the call begins.
     */
    public void startCallCountdown(CallingFragment callingFragment, int secondsCount){
        updater = new UpdaterRunnable(this,timerHandler,callingFragment,secondsCount,contact.getNumber());
        timerHandler.post(updater);
    }

    @Override
    public void onAbortButtonClick() {
        // The pending tick is removed before finishing, so a countdown in progress can't reach
        // zero and dial after an abort.
        timerHandler.removeCallbacks(updater);
        updater = null;
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_screen);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null){
            actionBar.hide();
        }
        // The fragment is added only when the extra holds a contact. Later lookups use its
        // FRAGMENT_TAG.
        contact = getIntent().getExtras().getParcelable(KEY_CONTACT);
        if(contact!=null){
            addFragment(R.id.call_container,CallingFragment.newInstance(contact),CallingFragment.FRAGMENT_TAG);
        }
        // If the lookup below finds no fragment yet, UpdaterRunnable looks it up again on its
        // first tick.
        if(PrefUtils.isAutoCallEnabled(this)){
            int autoCallDelay = PrefUtils.getDelayBeforeAutoCall(this);
            CallingFragment callingFragment = (CallingFragment) getSupportFragmentManager().findFragmentByTag(CallingFragment.FRAGMENT_TAG);
            startCallCountdown(callingFragment,autoCallDelay);
        }

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        timerHandler.removeCallbacks(updater);
        updater = null;
    }

    @Override
    public void onOkButtonClick(Contact contact) {
        // The counter is shown first; the call and finish() follow in the same click.
        tapCount++;
        CallingFragment callingFragment =(CallingFragment) getSupportFragmentManager().findFragmentByTag(CallingFragment.FRAGMENT_TAG);
        callingFragment.updateText(String.valueOf(tapCount));
        try{
            Intent callIntent = IntentManager.getCallAppIntent(contact.getNumber(),PrefUtils.isShowingDialWindowBeforeCallEnabled(this));
            startActivity(callIntent);
        }
        catch (ActivityNotFoundException ignored){
            Toast.makeText(this, R.string.invalid_call_app, Toast.LENGTH_SHORT).show();
        }
        // Runs whether or not a call app was found, so a failed launch still closes the screen
        // after its toast.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here means any pause, such as the call app opening on top, cancels pending
        // ticks.
        timerHandler.removeCallbacks(updater);
        updater = null;
        overridePendingTransition(0,android.R.anim.fade_out);
    }

    class UpdaterRunnable implements Runnable{
        final CallScreenActivity activity;
        private Handler timeHandler;
        private CallingFragment callingFragment;
        private int secondsLeft;
        private String phoneNr;
        UpdaterRunnable(CallScreenActivity activity,Handler timeHandler,CallingFragment callingFragment,int secondsCount,String phoneNr){
            this.activity = activity;
            this.callingFragment = callingFragment;
            this.secondsLeft = secondsCount;
            this.timeHandler = timeHandler;
            this.phoneNr = phoneNr;
        }
        @Override
        public void run() {
            // A positive count shows the number, decrements and reposts. Zero with a number dials.
            // Anything else, such as a negative start or a null number, does nothing and posts
            // nothing, so the countdown ends.
            if(secondsLeft>0){
                if(callingFragment==null) callingFragment = (CallingFragment)activity.getSupportFragmentManager().findFragmentByTag(CallingFragment.FRAGMENT_TAG);
                callingFragment.updateText(String.valueOf(secondsLeft));
                secondsLeft--;
                // Reposts the activity's current updater field, not this, so the next tick follows
                // whatever that field holds.
                timeHandler.postDelayed(activity.updater,1000);
            }
            else if(secondsLeft==0 && phoneNr!=null){
                callingFragment.updateText(String.valueOf(secondsLeft));
                try{
                    Intent callIntent = IntentManager.getCallAppIntent(phoneNr,PrefUtils.isShowingDialWindowBeforeCallEnabled(callingFragment.getContext()));
                    activity.startActivity(callIntent);
                    // Reached only when startActivity succeeded. On failure a toast shows and the
                    // screen stays at 0 with no further tick.
                    activity.finish();
                }
                catch (ActivityNotFoundException ignored){
                    Toast.makeText(activity, R.string.invalid_call_app, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
