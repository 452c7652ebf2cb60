/*
 * Tests MenuActivity with contacts from AppTestSupport. Its two loaders fill the ContactsRepo
 * singleton, and each test waits until both repo lists hold data before using the menu. Tests
 * cover repeated numbers being dropped and a changed contact reaching the repo on reload. They
 * also check that each tile starts its screen, that nothing opens while offline, and that the back
 * dialog lists the grid ads and can go back to StartActivity. One test changes the shared contact
 * table and restores it in a finally block.
 */
package i.love.india.voicecalldialer;

import static i.love.india.voicecalldialer.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;

import gridad.GridAdServer;
import i.love.india.voicecalldialer.Activity.ActivityDialpad;
import i.love.india.voicecalldialer.Activity.ActivityFavContact;
import i.love.india.voicecalldialer.Activity.ContactsListActivity;
import i.love.india.voicecalldialer.Activity.Home_Activity;
import i.love.india.voicecalldialer.Activity.MenuActivity;
import i.love.india.voicecalldialer.Activity.SettingsActivity;
import i.love.india.voicecalldialer.Activity.TestTTSActivity;
import i.love.india.voicecalldialer.SplashExit.StartActivity;
import i.love.india.voicecalldialer.data.Contact;
import i.love.india.voicecalldialer.repo.ContactsRepo;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void installContacts() {
        // Runs before every test so each menu sees the same contact rows.
        AppTestSupport.installContacts();
    }

    /**
     * Keeps the repo's order, so the assertions also check the sort order.
     */
    static List<String> names(List<Contact> contacts) {
        return contacts.stream().map(Contact::getName).collect(Collectors.toList());
    }

    /** Starts the menu and waits for its two loaders to fill ContactsRepo. */
    static MenuActivity startMenuAndLoadContacts() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ContactsRepo repo = ContactsRepo.getInstance();
        // The loaders deliver asynchronously, so the menu is only usable once both the
        // all-contacts and the favourites lists are non-empty.
        waitUntil(() -> !repo.isAllContactListEmpty() && !repo.isFavContactListEmpty());
        return menu;
    }

    @Test
    public void loadersFillTheRepoDroppingARepeatedNumber() {
        MenuActivity menu = startMenuAndLoadContacts();
        // Alice's second row repeats her number with a space for the hyphen, so it is left out.
        assertEquals(Arrays.asList("Alice Smith", "Bob Stone", "Carol White", "David Brown", "Eve Black", "Frank Green"),
                names(ContactsRepo.getInstance().getAllContactsFromRepo()));
        assertEquals(Arrays.asList("Alice Smith", "Carol White"), names(ContactsRepo.getInstance().getFavContactsFromRepo()));

        // A changed contact reaches the repo on the next delivery, and no row comes twice.
        AppTestSupport.PHONES[6][1] = "Frank Grey";
        // PHONES is static test data, so the finally block restores "Frank Green" even if an
        // assertion fails and later tests would otherwise see "Frank Grey".
        try {
            // Loader ids 0 and 1 are the menu's two loaders; onContentChanged makes each reload
            // from the changed rows.
            LoaderManager.getInstance(menu).getLoader(0).onContentChanged();
            LoaderManager.getInstance(menu).getLoader(1).onContentChanged();
            // Waits for the new name rather than a fixed time, because the reload finishes on
            // another thread.
            waitUntil(() -> names(ContactsRepo.getInstance().getAllContactsFromRepo()).contains("Frank Grey"));
            assertEquals(Arrays.asList("Alice Smith", "Bob Stone", "Carol White", "David Brown", "Eve Black", "Frank Grey"),
                    names(ContactsRepo.getInstance().getAllContactsFromRepo()));
            assertEquals(Arrays.asList("Alice Smith", "Carol White"), names(ContactsRepo.getInstance().getFavContactsFromRepo()));
        } finally {
            AppTestSupport.PHONES[6][1] = "Frank Green";
        }
    }

    @Test
    public void tilesOpenTheirScreens() {
        MenuActivity menu = startMenuAndLoadContacts();
        // Each pair maps a tile's view id to the activity class it is expected to start.
        Object[][] tiles = {
                {R.id.rel_call, ContactsListActivity.class}, {R.id.rel_dialpad, ActivityDialpad.class},
                {R.id.rel_sms, Home_Activity.class}, {R.id.rel_fav, ActivityFavContact.class},
                {R.id.rel_test, TestTTSActivity.class}, {R.id.rel_setting, SettingsActivity.class}};
        for (Object[] tile : tiles) {
            menu.findViewById((Integer) tile[0]).performClick();
            // Two seconds of looper time lets a delayed start run before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // getNextStartedActivity consumes the Intent, so each loop pass sees only the start
            // caused by its own tile.
            assertEquals(((Class<?>) tile[1]).getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void offlineTilesShowTheToastAndOpenNothing() {
        MenuActivity menu = startMenuAndLoadContacts();
        // The Runnable returned to restore connectivity is ignored, since the test ends offline.
        AppTestSupport.goOffline();
        menu.findViewById(R.id.rel_call).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(menu).getNextStartedActivity());
        // The exact toast text, spelling included, is what the app shows.
        assertEquals("Please your Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backDialogShowsTheAdGridAndYesGoesHome() throws Exception {
        // Started before the menu so the back dialog's ad request gets a reply.
        GridAdServer server = AppTestSupport.startGridAdServer();
        try {
            MenuActivity menu = startMenuAndLoadContacts();
            menu.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("GO TO HOME ?", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
            assertEquals(Arrays.asList("Voice Translator", "Call Recorder", "Photo Editor"),
                    AppTestSupport.adNames(dialog.findViewById(R.id.AdsList)));

            // lout_exit only dismisses the dialog and starts nothing.
            dialog.findViewById(R.id.lout_exit).performClick();
            assertFalse(dialog.isShowing());
            assertNull(shadowOf(menu).getNextStartedActivity());

            menu.onBackPressed();
            // On this dialog lout_rate_us is the confirm choice, which is expected to open
            // StartActivity after a delay covered by the 1500 ms idle.
            ShadowDialog.getLatestDialog().findViewById(R.id.lout_rate_us).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            assertEquals(StartActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            // Cast to Activity so isFinishing() resolves on the framework class.
            assertTrue(((Activity) menu).isFinishing());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running for later
            // tests.
            server.stop();
        }
    }
}
