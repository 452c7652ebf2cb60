/*
 * Reports whether the device has a connected Wi-Fi or mobile network by querying the system
 * connectivity service on each call.
 */
package i.love.india.voicecalldialer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Utility method(s) to check network connectivity status.
 */
public class ConnectionUtils {

    public static boolean isConnected(Context context) {
        ConnectivityManager connMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // A null info means the device has no network of that type, so it counts as disconnected.
        // Either type being connected is enough.
        return (wifiInfo != null && wifiInfo.isConnected()) ||
                (mobileInfo != null && mobileInfo.isConnected());
    }

}
