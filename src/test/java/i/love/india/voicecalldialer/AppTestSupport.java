package i.love.india.voicecalldialer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import gridad.GridAdServer;
import i.love.india.voicecalldialer.Asd_Api.Ads_Client;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.widget.TextView;

/** Shared steps of the tests: the grid-ad stand-in and waiting for work done off the main thread. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the grid-ad stand-in and points the app's setting at it. */
    public static GridAdServer startGridAdServer() throws IOException {
        GridAdServer server = new GridAdServer(GridAdServer.DATA_FILE);
        Ads_Client.BASE_URL = server.url();
        return server;
    }

    /** Runs the main looper until the condition holds, as replies from other threads arrive. */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached");
    }

    /** The names that the ad list shows, once its adapter is set. */
    public static List<String> adNames(RecyclerView list) {
        waitUntil(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 2000, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.ad_name)).getText().toString());
        }
        return names;
    }
}
