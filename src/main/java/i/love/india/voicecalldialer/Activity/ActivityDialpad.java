package i.love.india.voicecalldialer.Activity;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import i.love.india.voicecalldialer.R;
import i.love.india.voicecalldialer.base.BaseActivity;
import i.love.india.voicecalldialer.sms.IntentManager;
import i.love.india.voicecalldialer.utils.PrefUtils;

/**
 * Dial pad: the typed number is called the way the call screen calls, with ACTION_DIAL when
 * "show dial window" is on and ACTION_CALL otherwise.
 */
public class ActivityDialpad extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialpad);
        ((TextView) findViewById(R.id.counter_text)).setText(R.string.dial_pad);
        findViewById(R.id.imgBack).setOnClickListener(view -> onBackPressed());
        EditText number = findViewById(R.id.edittext_dial);
        findViewById(R.id.btn_call).setOnClickListener(view -> {
            try {
                startActivity(IntentManager.getCallAppIntent(number.getText().toString(),
                        PrefUtils.isShowingDialWindowBeforeCallEnabled(this)));
            } catch (ActivityNotFoundException ignored) {

            }
        });
    }
}
