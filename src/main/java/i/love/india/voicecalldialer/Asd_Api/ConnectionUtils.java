/*
 * Reports whether Wi-Fi or mobile data is connected; Exit calls it to skip the grid request when
 * offline.
 */
package i.love.india.voicecalldialer.Asd_Api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionUtils {

    public static boolean isConnected(Context context) {

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // A network type the device lacks yields null, which counts as not connected.
        return (wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected());
    }
}
