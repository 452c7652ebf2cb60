/*
 * Builds and shows a full-screen dialog with a rate button, an exit button and a two-column grid
 * filled asynchronously from the grid endpoint. Ratus inflates the layout, sends the request only
 * when a network is connected, and wires both buttons before showing the dialog. The Retrofit
 * callback later sets the adapter on the grid that is already on screen. The activity given to the
 * constructor hosts the dialog and launches the store intents.
 */
package i.love.india.voicecalldialer.Asd_Api;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import i.love.india.voicecalldialer.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Exit {

    Activity context;
    /**
     * Replaced each time a successful response arrives; the grid shows nothing until then.
     */
    private Ads_Adepter adsAdepter;

    public Exit(Activity context) {
        this.context = context;
    }

    public void Ratus() {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.alert_dialoge);

        TextView rateText = dialog.findViewById(R.id.Camera);
        rateText.setText("RATE");
        TextView exitText = dialog.findViewById(R.id.GALLERY);
        exitText.setText("EXIT");

        RelativeLayout layoutRateUs = dialog.findViewById(R.id.lout_rate_us);
        RelativeLayout layoutExit = dialog.findViewById(R.id.lout_exit);

        RecyclerView recyclerView = dialog.findViewById(R.id.AdsList);
        // Two tiles per row; with nested scrolling off, the grid takes no part in a scrolling
        // parent's nested scroll.
        recyclerView.setLayoutManager(new GridLayoutManager(dialog.getContext(), 2));
        recyclerView.setNestedScrollingEnabled(false);

        // Offline, no request is sent and the grid stays empty.
        if (ConnectionUtils.isConnected(dialog.getContext())) {
            try {

                Ads_Interface apiService = Ads_Client.getClient().create(Ads_Interface.class);
                Call<Grid_AdModel> call = apiService.getGridAd(Ads_Confige.ApiKey, Ads_Confige.Ads_Id);

                call.enqueue(new Callback<Grid_AdModel>() {
                    @Override
                    public void onResponse(Call<Grid_AdModel> call, final Response<Grid_AdModel> response) {

                        // An adapter is set only when a body exists, its success flag is 1 and its
                        // list is non-null; otherwise the grid keeps no adapter.
                        if (response.body() != null && response.body().getSuccess() == 1) {

                            if (response.body().getCategorydata() != null) {

                                adsAdepter = new Ads_Adepter(dialog.getContext(), response.body().getCategorydata());
                                recyclerView.setAdapter(adsAdepter);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Grid_AdModel> call, Throwable t) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        layoutRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the store's web page for this package; only if no activity handles that
                // does it try the market: scheme and close the dialog.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                } catch (ActivityNotFoundException ex) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                    dialog.cancel();
                }
            }
        });

        layoutExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Moves the task to the back and ends the app's process.
                context.moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
                dialog.cancel();
            }
        });

        dialog.show();
    }

}
