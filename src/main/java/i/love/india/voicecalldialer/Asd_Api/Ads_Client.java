package i.love.india.voicecalldialer.Asd_Api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the grid ad server. Callbacks are posted to the main thread, so they may
 * touch views.
 */
public class Ads_Client {

    public static String BASE_URL = "http://localhost:8080/"; // address of the grid ad server

    public static Retrofit getClient() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
