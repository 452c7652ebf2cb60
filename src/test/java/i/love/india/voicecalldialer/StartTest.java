package i.love.india.voicecalldialer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import gridad.GridAdServer;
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

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private GridAdServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startGridAdServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void splashOpensStartWhoseRowShowsTheGridAds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());

        StartActivity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        RecyclerView row = start.findViewById(R.id.adrecycle);
        assertEquals(Arrays.asList("Voice Translator", "Call Recorder", "Photo Editor"), AppTestSupport.adNames(row));
    }
}
