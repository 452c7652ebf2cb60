package i.love.india.voicecalldialer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Utility method(s) to check network connectivity status.
 */
public class ConnectionUtils {

    /**
     * Only Wi-Fi and mobile are checked, and other network types count as offline. A null
     * NetworkInfo, as on a device without that radio, also counts as offline.
     */
    public static boolean isConnected(Context c) {
        ConnectivityManager connMgr =
                (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nwInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo nwInfo1 = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        return (nwInfo != null && nwInfo.isConnected()) ||
                (nwInfo1 != null && nwInfo1.isConnected());
    }

}
