/*
 * Main menu with six tiles that open the contacts list, dial pad, Home_Activity, the speech test,
 * favourite contacts and settings. Each tile works only when online, and four of them first hold a
 * progress dialog for two seconds and then show an interstitial ad. On creation the screen also
 * starts two contact loaders: one for all phone rows and one for starred rows. Each result is
 * filtered by addDataToList and handed to ContactsRepo. Back, from the key or the toolbar image,
 * opens a dialog that shows a grid of ads fetched over the network and offers a way to
 * StartActivity.
 */
package i.love.india.voicecalldialer.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import i.love.india.voicecalldialer.Ads.Common_Bannerad;
import i.love.india.voicecalldialer.Ads.Common_Intettitiad;
import i.love.india.voicecalldialer.Asd_Api.Ads_Adepter;
import i.love.india.voicecalldialer.Asd_Api.Ads_Client;
import i.love.india.voicecalldialer.Asd_Api.Ads_Confige;
import i.love.india.voicecalldialer.Asd_Api.Ads_Interface;
import i.love.india.voicecalldialer.Asd_Api.Exit;
import i.love.india.voicecalldialer.Asd_Api.Grid_AdModel;
import i.love.india.voicecalldialer.R;
import i.love.india.voicecalldialer.SplashExit.StartActivity;
import i.love.india.voicecalldialer.base.BaseActivity;
import i.love.india.voicecalldialer.data.Contact;
import i.love.india.voicecalldialer.repo.ContactsRepo;
import i.love.india.voicecalldialer.utils.ConnectionUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    RelativeLayout rel_call, rel_dialpad, rel_sms, rel_test, rel_fav, rel_setting;

    Toolbar toolbar;
    TextView counter_text;
    /**
     * Created in onCreate only if the device was online then, otherwise it stays null; every use
     * below checks for null first.
     */
    Common_Intettitiad common_intettitiad;
    ImageView imgBack;
    Exit exit;

    /**
     * Assigned only when the back dialog's ad request succeeds; each successful request replaces
     * the previous adapter.
     */
    private Ads_Adepter adsAdepter;
    /**
     * Filled from loader 0 and loader 1 respectively by addDataToList, which clears and refills
     * these same list objects on every delivery before they go to ContactsRepo.
     */
    private List<Contact> allContacts = new ArrayList<>();
    private List<Contact> favContacts = new ArrayList<>();

    /**
     * Shared by the back dialog and the tile clicks, which show it when the countdown starts and
     * dismiss it in onFinish.
     */
    private ProgressDialog progressDialog;
    /**
     * Compares two numbers after removing every space and hyphen, so "98765 43210" and
     * "98765-43210" match while "+9198765" and "9198765" do not; both arguments must be non-null.
     */
    private boolean areNumbersSame(String no1, String no2) {
        no1 = no1.replaceAll(" ","");
        no1 = no1.replaceAll("-","");

        no2 = no2.replaceAll(" ","");
        no2 = no2.replaceAll("-","");
        return no1.equals(no2);
    }
    /**
     * Holds the value returned by showAdmobFullAd in onCreate; it is null until then and stays
     * null if the device was offline at creation.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Instead of leaving the screen, opens a cancelable dialog titled GO TO HOME ?; the imgBack
     * button also routes here.
     */
    @Override
    public void onBackPressed()
    {
        final Dialog dialog = new Dialog(MenuActivity.this,android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.alert_dialoge);

        // The YES and NO labels go into views with ids Camera and GALLERY; the click handlers
        // below are on lout_rate_us and lout_exit.
        TextView yesText=dialog.findViewById(R.id.Camera);
        TextView title=dialog.findViewById(R.id.title);
        yesText.setText("YES");
        title.setText("GO TO HOME ?");
        TextView noText =dialog.findViewById(R.id.GALLERY);
        noText.setText("NO");
        RelativeLayout lout_rate_us=dialog.findViewById(R.id.lout_rate_us);
        RelativeLayout lout_exit=dialog.findViewById(R.id.lout_exit);


        // Two-column grid inside the dialog; it stays empty unless the ad request below succeeds.
        final RecyclerView AdsList=dialog.findViewById(R.id.AdsList);
        AdsList.setLayoutManager(new GridLayoutManager(dialog.getContext(),2));
        AdsList.setNestedScrollingEnabled(false);


        if (ConnectionUtils.isConnected(dialog.getContext()))
        {

            // The request runs asynchronously, so this catch covers only errors raised while
            // building or enqueueing it, not ones inside the callbacks.
            try {
                Ads_Client.getClient()
                        .create(Ads_Interface.class)
                        .getGridAd(Ads_Confige.ApiKey,Ads_Confige.Ads_Id)
                        .enqueue(new Callback<Grid_AdModel>() {
                            @Override
                            public void onResponse(Call<Grid_AdModel> call, Response<Grid_AdModel> response) {
                                // An adapter is set only when a body exists, getSuccess() is 1 and
                                // the category data is non-null; any other reply, or a failure,
                                // leaves the grid empty.
                                if (response.body() != null && response.body().getSuccess() == 1)
                                {
                                    if (response.body().getCategorydata() != null)
                                    {

                                        adsAdepter = new Ads_Adepter(dialog.getContext(), response.body().getCategorydata());
                                        AdsList.setAdapter(adsAdepter);

                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<Grid_AdModel> call, Throwable t) {

                            }
                        });

            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        // Holds the progress dialog for 1.5 seconds, then opens StartActivity, shows the
        // interstitial if one was set up, closes both dialogs and finishes this activity.
        lout_rate_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progressDialog.show();
                // onTick fires about once a second and does nothing; only onFinish acts.
                new CountDownTimer(1500, 1000) {

                    public void onTick(long millisUntilFinished) {

                    }
                    public void onFinish() {
                        Intent intent = new Intent(MenuActivity.this, StartActivity.class);
                        startActivity(intent);
                        if (common_intettitiad != null) {
                            common_intettitiad.showAdmobInterstitial();
                        }
                        progressDialog.dismiss();
                        dialog.dismiss();
                        finish();

                    }
                }.start();
            }
        });

        // Cancelling only closes the dialog and keeps the menu open; because the dialog is
        // cancelable, the back key does the same.
        lout_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }



    /**
     * Binds the views, sets up ads when online, wires the back image and the six tiles, then
     * starts the contact loaders.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        NativeAdLayout nativeAdLayout = findViewById(R.id.banner_container02);
        AdView adView = findViewById(R.id.adView02);

        exit = new Exit(this);
        rel_call = findViewById(R.id.rel_call);
        rel_dialpad = findViewById(R.id.rel_dialpad);
        rel_sms = findViewById(R.id.rel_sms);
        rel_test = findViewById(R.id.rel_test);
        rel_fav = findViewById(R.id.rel_fav);
        rel_setting = findViewById(R.id.rel_setting);

        toolbar = findViewById(R.id.base_toolbar1);

        counter_text = findViewById(R.id.counter_text);
        imgBack = findViewById(R.id.imgBack);
        counter_text.setText("VOICE CALL DIALER");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait Show Ads.....");



        // Ads are prepared only if the device is online at creation; going online later does not
        // create them, which is why the click handlers test common_intettitiad for null.
        if (ConnectionUtils.isConnected(this))
        {
            // The wrapper receives the current mInterstitialAd field. The value returned by
            // showAdmobFullAd is then stored back into that field before loadAdmobAd is called.
            common_intettitiad = new Common_Intettitiad(MenuActivity.this,mInterstitialAd,getString(R.string.Fb_START_ACTIVITY_INTERTITIAL));
            mInterstitialAd=common_intettitiad.showAdmobFullAd();
            common_intettitiad.loadAdmobAd();
            Common_Bannerad common_bannerad=new Common_Bannerad();
            common_bannerad.loadbannerad(this,nativeAdLayout,getString(R.string.Fb_START_ACTIVITY_NATIVE_BANNER),adView);

        }



        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each tile checks connectivity again at click time; when offline it shows only a toast.
        rel_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ConnectionUtils.isConnected(MenuActivity.this))
                {
                    progressDialog.show();
                    // Holds the progress dialog for 2 seconds, then opens ContactsListActivity,
                    // shows the interstitial, and dismisses the dialog; the dial pad, SMS and
                    // favourites tiles repeat this pattern.
                    new CountDownTimer(2000, 1000) {

                        public void onTick(long millisUntilFinished) {

                        }
                        public void onFinish() {
                            startActivity(new Intent(MenuActivity.this, ContactsListActivity.class));
                            if (common_intettitiad != null) {
                                common_intettitiad.showAdmobInterstitial();
                            }
                            progressDialog.dismiss();
                        }
                    }.start();
                }
                else
                {
                    Toast.makeText(MenuActivity.this, "Please your Internet Connection..", Toast.LENGTH_LONG).show();
                }

            }
        });


        rel_dialpad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectionUtils.isConnected(MenuActivity.this))
                {
                    progressDialog.show();
                    new CountDownTimer(2000, 1000) {

                        public void onTick(long millisUntilFinished) {

                        }
                        public void onFinish() {
                            startActivity(new Intent(MenuActivity.this, ActivityDialpad.class));
                            if (common_intettitiad != null) {
                                common_intettitiad.showAdmobInterstitial();
                            }
                            progressDialog.dismiss();
                        }
                    }.start();
                }
                else
                {
                    Toast.makeText(MenuActivity.this, "Please your Internet Connection..", Toast.LENGTH_LONG).show();
                }



            }
        });

        // Same 2-second wait and interstitial, leading to Home_Activity.
        rel_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectionUtils.isConnected(MenuActivity.this))
                {
                    progressDialog.show();
                    new CountDownTimer(2000, 1000) {

                        public void onTick(long millisUntilFinished) {

                        }
                        public void onFinish() {
                            startActivity(new Intent(MenuActivity.this, Home_Activity.class));
                            if (common_intettitiad != null) {
                                common_intettitiad.showAdmobInterstitial();
                            }
                            progressDialog.dismiss();
                        }
                    }.start();
                }
                else
                {
                    Toast.makeText(MenuActivity.this, "Please your Internet Connection..", Toast.LENGTH_LONG).show();
                }
            }
        });


        // Unlike the tiles above, this one opens TestTTSActivity at once, with no progress dialog
        // or ad; the settings tile behaves the same.
        rel_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectionUtils.isConnected(MenuActivity.this))
                {
                    startActivity(new Intent(MenuActivity.this, TestTTSActivity.class));
                }
                else
                {
                    Toast.makeText(MenuActivity.this, "Please your Internet Connection..", Toast.LENGTH_LONG).show();
                }

            }
        });


        rel_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectionUtils.isConnected(MenuActivity.this))
                {
                    progressDialog.show();
                    new CountDownTimer(2000, 1000) {

                        public void onTick(long millisUntilFinished) {

                        }
                        public void onFinish() {
                            startActivity(new Intent(MenuActivity.this, ActivityFavContact.class));
                            if (common_intettitiad != null) {
                                common_intettitiad.showAdmobInterstitial();
                            }
                            progressDialog.dismiss();
                        }
                    }.start();
                }
                else
                {
                    Toast.makeText(MenuActivity.this, "Please your Internet Connection..", Toast.LENGTH_LONG).show();
                }

            }
        });


        rel_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectionUtils.isConnected(MenuActivity.this))
                {
                    startActivity(new Intent(MenuActivity.this, SettingsActivity.class));
                }
                else
                {
                    Toast.makeText(MenuActivity.this, "Please your Internet Connection..", Toast.LENGTH_LONG).show();
                }


            }
        });

        // Starts loader 0 for all phone rows and loader 1 for starred rows, with results arriving
        // in onLoadFinished; an existing loader with the same id is reused rather than recreated.
        getSupportLoaderManager().initLoader(0, null, this);
        getSupportLoaderManager().initLoader(1, null, this);
    }

    /**
     * Both queries read the phone data table with BaseActivity.PROJECTION, sorted by display name
     * ascending. addDataToList reads columns 1, 2 and 3 by position, so that projection must keep
     * name and number at 1 and 2.
     */
    @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        switch (id) {
            case 0:
                return new CursorLoader(this, uri, BaseActivity.PROJECTION, null, null,
                        ContactsContract.Contacts.DISPLAY_NAME + " ASC");
            case 1:
                // Selects only rows whose STARRED value is 1, passed as a bound argument.
                return new CursorLoader(this, uri, BaseActivity.PROJECTION,
                        ContactsContract.Contacts.STARRED + "=?", new String[]{"1"},
                        ContactsContract.Contacts.DISPLAY_NAME + " ASC");
            default:
                // No other ids are requested by this activity.
                return null;
        }
    }

    /**
     * Each delivery refills the list and replaces the repo's copy, so a reload after the contacts
     * change shows them as they are now.
     */
    @Override public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The loader id decides which list is refilled and which repo setter receives it.
        switch (loader.getId()) {
            case 0:
                addDataToList(data, allContacts);
                ContactsRepo.getInstance().saveAllContactsInRepo(allContacts);
                break;

            case 1:
                addDataToList(data, favContacts);
                ContactsRepo.getInstance().saveFavContactsInRepo(favContacts);
                break;

            default:
                break;
        }
    }

    // Adds the cursor's contacts to the list, skipping a number equal to the one just added
    private void addDataToList(Cursor cursor, List<Contact> dataList) {
        // A null cursor leaves the list untouched, so its previous contents are saved to the repo
        // again.
        if (cursor != null) {
            dataList.clear();
            // Only the last added number is compared, so duplicates are dropped only when
            // adjacent. For example, rows "123", "456", "123" keep all three, while "12 3"
            // followed by "123" keeps only the first.
            String oldNo = "";
            // An exception ends the scan, and the rows added before it stay in the list.
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String name = cursor.getString(1);
                    String number = cursor.getString(2);
                    // Rows missing a name or a number are skipped and leave oldNo unchanged.
                    if (number != null && name != null) {
                        if (!areNumbersSame(number, oldNo) ) {
                            // Column 3 goes into Contact as is and plays no part in the duplicate
                            // test.
                            Contact contactObj = new Contact(name, number, cursor.getString(3));
                            dataList.add(contactObj);
                            oldNo = number;
                        }
                    }
                    cursor.moveToNext();
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Nothing is released here, so allContacts and favContacts keep their last contents.
     */
    @Override public void onLoaderReset(Loader<Cursor> loader) {

    }


    @Override public void onResume() {
        super.onResume();

    }
}
