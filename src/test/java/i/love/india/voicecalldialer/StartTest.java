/*
 * Tests the launch path: SplashActivity hands over to StartActivity, whose ad row and exit dialog
 * list the grid ads served by the GridAdServer from AppTestSupport. Its buttons are checked to
 * open the menu, the store page and the developer page, with a web fallback when no app handles
 * the market link. Other tests check that an unknown ad id or an HTTP error leaves the ad lists
 * empty. Each test gets its own server, and the ad id that one test changes is put back after
 * every test.
 */
package i.love.india.voicecalldialer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import gridad.GridAdServer;
import i.love.india.voicecalldialer.Activity.MenuActivity;
import i.love.india.voicecalldialer.Asd_Api.Ads_Client;
import i.love.india.voicecalldialer.Asd_Api.Ads_Confige;
import i.love.india.voicecalldialer.SplashExit.SplashActivity;
import i.love.india.voicecalldialer.SplashExit.StartActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * A new server for every test, stopped in stopServer.
     */
    private GridAdServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startGridAdServer();
    }

    @After
    public void stopServer() {
        server.stop();
        // Ads_Id is a static that one test sets to "99", so it is reset to "64" after every test.
        Ads_Confige.Ads_Id = "64";
    }

    /**
     * Also used by DialogsTest for the rate prompt's expected page.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=i.love.india.voicecalldialer";

    @Test
    public void splashOpensStartWhoseRowShowsTheGridAds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time let the splash's delayed hand-over run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());

        // Built with the splash's Intent, so StartActivity gets the same extras it would on a real
        // launch.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        RecyclerView row = start.findViewById(R.id.adrecycle);
        assertEquals(Arrays.asList("Voice Translator", "Call Recorder", "Photo Editor"), AppTestSupport.adNames(row));
    }

    @Test
    public void startButtonsOpenMenuStoreAndDeveloperPages() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.rel_start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MenuActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // Opening the menu also finishes StartActivity, yet its views still take the clicks below.
        assertTrue(start.isFinishing());

        start.findViewById(R.id.rel_rate).performClick();
        assertEquals("market://details?id=i.love.india.voicecalldialer", shadowOf(start).getNextStartedActivity().getDataString());
        start.findViewById(R.id.rel_more).performClick();
        // Only the path is checked, not the developer id in the query.
        assertTrue(shadowOf(start).getNextStartedActivity().getDataString().contains("/store/apps/developer?id="));

        // No store app: the web page of the same package.
        AppTestSupport.installHandler(Intent.ACTION_VIEW, "https", null);
        // With checkActivities on, an Intent that no installed activity handles fails, so the
        // market link fails and the https page is opened instead.
        shadowOf(start.getApplication()).checkActivities(true);
        start.findViewById(R.id.rel_rate).performClick();
        assertEquals(STORE_PAGE, shadowOf(start).getNextStartedActivity().getDataString());
    }

    @Test
    public void backShowsTheExitGridWhoseEntriesAndRateOpenPages() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        RecyclerView grid = exit.findViewById(R.id.AdsList);
        assertEquals(Arrays.asList("Voice Translator", "Call Recorder", "Photo Editor"), AppTestSupport.adNames(grid));

        // Child 1 is the second entry, "Call Recorder", whose market link names its own package.
        grid.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.callrecorder", shadowOf(start).getNextStartedActivity().getDataString());
        exit.findViewById(R.id.lout_rate_us).performClick();
        assertEquals(STORE_PAGE, shadowOf(start).getNextStartedActivity().getDataString());
    }

    /** Runs the main looper for a second, so that replies that change nothing have arrived. */
    private static void letRepliesArrive() throws InterruptedException {
        // Twenty rounds of 50 ms give about a second of real time for network replies, and each
        // idle runs the callbacks they post to the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void anUnknownAppOrAnHttpErrorLeavesTheAdListsEmpty() throws Exception {
        // An ad id for which the server's reply leads to no ads.
        Ads_Confige.Ads_Id = "99";
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        letRepliesArrive();
        // The ad row's container is hidden rather than left empty.
        assertEquals(View.GONE, start.findViewById(R.id.ads).getVisibility());
        // No adapter is set at all when there are no ads.
        assertNull(((RecyclerView) start.findViewById(R.id.adrecycle)).getAdapter());
        assertNull(((RecyclerView) exit.findViewById(R.id.AdsList)).getAdapter());

        // Points the client at a path the server does not serve, so the request ends in an HTTP
        // error.
        Ads_Client.BASE_URL = server.url() + "missing/";
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        letRepliesArrive();
        assertEquals(View.GONE, start.findViewById(R.id.ads).getVisibility());
    }
}
