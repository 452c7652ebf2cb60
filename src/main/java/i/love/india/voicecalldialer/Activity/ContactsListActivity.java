/*
 * Hosts three contact tabs (search, all and favourites) that replace one another in
 * frame_container, plus a text search bar and a voice search button that both act on contacts.
 * Typed text filters whichever tab fragment is current through BaseFragmentWithContactList. A
 * speech result is matched against every repository contact by StringSimilarityFinder, and the
 * match is posted as a MessageEvent on the default EventBus for its subscribers. Row buttons open
 * the call screen or an SMS app. An interstitial is prepared only when the device is online at
 * creation, and a back press online waits two seconds behind a progress dialog before going to
 * MenuActivity.
 */
package i.love.india.voicecalldialer.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.InterstitialAd;

import i.love.india.voicecalldialer.Ads.Common_Bannerad;
import i.love.india.voicecalldialer.Ads.Common_Intettitiad;
import i.love.india.voicecalldialer.Fragment.AllContactFragment;
import i.love.india.voicecalldialer.Fragment.FavouriteContactFragment;
import i.love.india.voicecalldialer.Fragment.SearchContactFragment;
import i.love.india.voicecalldialer.R;
import i.love.india.voicecalldialer.base.BaseActivity;
import i.love.india.voicecalldialer.base.BaseFragment;
import i.love.india.voicecalldialer.base.BaseFragmentWithContactList;
import i.love.india.voicecalldialer.data.Contact;
import i.love.india.voicecalldialer.repo.ContactsRepo;
import i.love.india.voicecalldialer.sms.IntentManager;
import i.love.india.voicecalldialer.sms.MessageEvent;
import i.love.india.voicecalldialer.sms.StringSimilarityFinder;
import i.love.india.voicecalldialer.utils.ConnectionUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ContactsListActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        BaseFragment.OnRowButtonsActionClick {
    /**
     * Always the most recently loaded tab. SearchTextWatcher casts it to
     * BaseFragmentWithContactList, so every fragment stored here must extend that type.
     */
    public Fragment fragment;
    /**
     * Shown when an online back press begins and dismissed when its timer finishes.
     */
    private ProgressDialog dialog;
    Toolbar toolbar;
    Common_Bannerad common_bannerad;
    /**
     * Set only when connected during onCreate and null otherwise, which is why onBackPressed
     * checks it before showing the ad.
     */
    Common_Intettitiad common_intettitiad;
    private InterstitialAd mInterstitialAd;
    /**
     * Kept so that a second back press can cancel the wait already running before it starts a new
     * one.
     */
    private CountDownTimer startTimer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dialog = new ProgressDialog(this);
        dialog.setMessage("Please Wait Show Ads.....");

        if (ConnectionUtils.isConnected(this)) {
            // mInterstitialAd is still null when passed here; it is replaced by the value that
            // showAdmobFullAd returns.
            common_intettitiad = new Common_Intettitiad(this, mInterstitialAd, getString(R.string.Fb_START_ACTIVITY_INTERTITIAL));
            mInterstitialAd = common_intettitiad.showAdmobFullAd();
            common_intettitiad.loadAdmobAd();
        }

        RelativeLayout lout_search = findViewById(R.id.lout_search);
        RelativeLayout lout_all = findViewById(R.id.lout_all);
        RelativeLayout lout_fav = findViewById(R.id.lout_fav);


        TextView tvSearch = findViewById(R.id.tvSearch);
        TextView tvAll = findViewById(R.id.tvAll);
        TextView tvFav = findViewById(R.id.tvFav);

        toolbar = findViewById(R.id.base_toolbar1);

        TextView counter_text = findViewById(R.id.counter_text);
        ImageView imgBack = findViewById(R.id.imgBack);
        counter_text.setText("VOICE CALL DIALER");

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Each tab click gives the tapped tab the selected drawable and white text, gives the
        // other two the unselected drawable and primary-colour text, then loads a fresh fragment
        // instance, even when the tapped tab is already showing.
        lout_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lout_search.setBackground(getResources().getDrawable(R.drawable.rounded_corner_selected));
                lout_all.setBackground(getResources().getDrawable(R.drawable.rounded_corner_unselected));
                lout_fav.setBackground(getResources().getDrawable(R.drawable.rounded_corner_unselected));
                tvSearch.setTextColor(getResources().getColor(R.color.white));
                tvAll.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvFav.setTextColor(getResources().getColor(R.color.colorPrimary));
                fragment = new SearchContactFragment();
                loadFragment(fragment);
            }
        });
        lout_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lout_search.setBackground(getResources().getDrawable(R.drawable.rounded_corner_unselected));
                lout_all.setBackground(getResources().getDrawable(R.drawable.rounded_corner_selected));
                lout_fav.setBackground(getResources().getDrawable(R.drawable.rounded_corner_unselected));
                tvSearch.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvAll.setTextColor(getResources().getColor(R.color.white));
                tvFav.setTextColor(getResources().getColor(R.color.colorPrimary));
                fragment = new AllContactFragment();
                loadFragment(fragment);

            }
        });
        lout_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lout_search.setBackground(getResources().getDrawable(R.drawable.rounded_corner_unselected));
                lout_all.setBackground(getResources().getDrawable(R.drawable.rounded_corner_unselected));
                lout_fav.setBackground(getResources().getDrawable(R.drawable.rounded_corner_selected));
                tvSearch.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvAll.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvFav.setTextColor(getResources().getColor(R.color.white));
                fragment = new FavouriteContactFragment();
                loadFragment(fragment);

            }
        });

        // Same state as a tap on the search tab, so the screen opens on search.
        lout_search.setBackground(getResources().getDrawable(R.drawable.rounded_corner_selected));
        lout_all.setBackground(getResources().getDrawable(R.drawable.rounded_corner_unselected));
        lout_fav.setBackground(getResources().getDrawable(R.drawable.rounded_corner_unselected));
        tvSearch.setTextColor(getResources().getColor(R.color.white));
        tvAll.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvFav.setTextColor(getResources().getColor(R.color.colorPrimary));
        fragment = new SearchContactFragment();
        loadFragment(fragment);


        // Built here so that onActivityResult can use it once a speech result returns.
        similarityFinder = new StringSimilarityFinder(this);

        ImageView fab = findViewById(R.id.fab);
        fab.setOnClickListener(new SpeechButtonListener(this));

        search_bar = findViewById(R.id.search_bar);
        // The watcher reads activity.fragment on every change, so it always filters the tab
        // showing at that moment.
        search_bar.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Clears focus from whichever view in the window holds it.
     */
    private void removeFocus() {
        View view = getWindow().getDecorView();
        view.clearFocus();
    }

    private EditText search_bar;
    private StringSimilarityFinder similarityFinder;

    /**
     * Request code 1 ties the result to the case 1 branch of onActivityResult. The default
     * locale's language tag sets the recognizer language, and the free-form model places no
     * grammar on the speech.
     */
    public void startSpeechToText(){
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_something));

        try {
            startActivityForResult(intent,1);
        }
        catch(ActivityNotFoundException | SecurityException e){
            Toast.makeText(getApplicationContext(), "Sorry! Speech recognition is not supported in this device.",
                    Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled; other codes pass to super and are otherwise ignored.
        switch (requestCode){
            case 1:{
                if(resultCode == Activity.RESULT_OK && data!=null){
                    // Only the first entry of the recognizer's result list is matched. Both a
                    // cancelled recognition and a null data intent skip the post.
                    EventBus.getDefault().post(new MessageEvent(similarityFinder
                            .matchContactsToResult(ContactsRepo.getInstance().getAllContactsFromRepo(),
                            data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0))));
                }
                break;
            }
        }
    }

    /**
     * super is never called. Offline, back only shows a toast and the screen stays. Online, back
     * shows the dialog, waits, then opens MenuActivity, finishes and shows the interstitial when
     * the screen was created online. Another back during the wait starts the wait again.
     */
    @Override
    public void onBackPressed() {
        if (ConnectionUtils.isConnected(this)) {
            dialog.show();
            if (startTimer != null) startTimer.cancel();
            // With 2000 ms total and a 1000 ms interval, onFinish runs about two seconds after
            // start; the ticks do nothing.
            startTimer = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    Intent intent = new Intent(ContactsListActivity.this, MenuActivity.class);
                    startActivity(intent);
                    finish();
                    // The ad is shown after MenuActivity is started and this screen finished, then
                    // the dialog is closed.
                    if (common_intettitiad != null) common_intettitiad.showAdmobInterstitial();
                    dialog.dismiss();
                }
            };
            startTimer.start();
        } else {
            Toast.makeText(ContactsListActivity.this, "Please your Internet Connection..", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Clearing the text fires SearchTextWatcher with an empty string, which resets the shown list
     * without filtering it.
     */
    @Override
    public void onPageSelected(int position) {
        removeFocus();
        if(search_bar!=null)search_bar.setText("");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Opens the call screen for the tapped contact with a fade in and out rather than the default
     * transition.
     */
    @Override
    public void onCallButtonClick(Contact contact) {
        Intent callActivityIntent = IntentManager.getCallActivityIntent(getApplicationContext(),contact);
        startActivity(callActivityIntent);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    @Override
    public void onSmsButtonClick(Contact contact) {
        // A missing SMS app is reported by toast, and the screen stays.
        try{
            Intent smsIntent = IntentManager.getSMSAppIntent(contact.getNumber());
            startActivity(smsIntent);
        }
        catch (ActivityNotFoundException ignored){
            Toast.makeText(this, R.string.invalid_sms_app, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each load replaces the container's fragment and adds a back stack entry, so every tab switch
     * adds one. The back key doesn't pop these entries, because onBackPressed never calls super.
     */
    public void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public static int width;

    /**
     * Forwards a click on the voice button to startSpeechToText on the owning activity.
     */
    class SpeechButtonListener implements View.OnClickListener{
        final ContactsListActivity activity;
        SpeechButtonListener(ContactsListActivity activity){
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startSpeechToText();
        }
    }

    class SearchTextWatcher implements TextWatcher{
        final ContactsListActivity activity;

        SearchTextWatcher(ContactsListActivity activity){
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The tab is widened again first, since its adapter shares the list that the last
            // filter narrowed; then a non-empty text narrows it by name.
            BaseFragmentWithContactList shownList = (BaseFragmentWithContactList) activity.fragment;
            shownList.resetListAfterSearch();
            // Typing "an" after "a" first restores the full list, then filters it by "an".
            // Deleting the last character only restores the full list.
            if (s.length() > 0) {
                shownList.filterContactsByString(s.toString());
            }
        }

    }
}
