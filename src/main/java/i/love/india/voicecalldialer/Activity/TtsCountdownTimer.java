package i.love.india.voicecalldialer.Activity;

import android.content.Intent;
import android.os.CountDownTimer;

/**
 * After the 2-second wait, opens MainActivityOFMenu with TTS set to 1. The interstitial shows
 * only when Home_Activity was online at creation, as only then is common_intettitiad set.
 */
class TtsCountdownTimer extends CountDownTimer {
    final Home_Activity homeActivity;

    TtsCountdownTimer(Home_Activity homeActivity,long millisInFuture, long countDownInterval){
        super(millisInFuture, countDownInterval);
        this.homeActivity = homeActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        Intent intent = new Intent(homeActivity.getApplicationContext(), MainActivityOFMenu.class);
        intent.putExtra("TTS", 1);
        homeActivity.startActivity(intent);
        if (homeActivity.common_intettitiad != null) homeActivity.common_intettitiad.showAdmobInterstitial();
        homeActivity.dialog.dismiss();
    }
}
