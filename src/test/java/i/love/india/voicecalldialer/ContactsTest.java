/*
 * Robolectric tests of the contacts screens over the seven phone rows AppTestSupport installs,
 * which show as six names because Alice's two rows appear once. Before each test the provider is
 * installed and the repository emptied, then the menu loads contacts, and every screen opened
 * through open is destroyed afterwards. The tests cover voice search with auto pick, the search
 * bar on the all and search tabs, the row buttons, favourites, back after an offline start and the
 * similarity finder's settings.
 */
package i.love.india.voicecalldialer;

import static i.love.india.voicecalldialer.MenuTest.names;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import i.love.india.voicecalldialer.Activity.ActivityFavContact;
import i.love.india.voicecalldialer.Activity.CallScreenActivity;
import i.love.india.voicecalldialer.Activity.ContactsListActivity;
import i.love.india.voicecalldialer.Activity.MenuActivity;
import i.love.india.voicecalldialer.data.Contact;
import i.love.india.voicecalldialer.list.ContactsAdapter;
import i.love.india.voicecalldialer.repo.ContactsRepo;
import i.love.india.voicecalldialer.sms.StringSimilarityFinder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void loadContacts() {
        AppTestSupport.installContacts();
        // The repository must be emptied before the menu loads, or contacts from the previous test
        // would remain.
        MenuTest.startMenuAndLoadContacts();
    }

    /** Stops the screens, so that their fragments leave the EventBus. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        opened.add(controller);
        // Idling runs whatever the screen posted during setup before the test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Writes straight to the default shared preferences under the key's string, and commit is
     * synchronous, so the next read sees the value. Any value that is not a Boolean is cast to
     * String.
     */
    private static void setPref(int key, Object value) {
        android.content.SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        String name = RuntimeEnvironment.getApplication().getString(key);
        if (value instanceof Boolean) {
            editor.putBoolean(name, (Boolean) value).commit();
        } else {
            editor.putString(name, (String) value).commit();
        }
    }

    /**
     * Reads the adapter's items rather than laid-out views, so rows that would be off screen count
     * too.
     */
    private static List<String> shownNames(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_all);
        List<String> names = new ArrayList<>();
        ContactsAdapter adapter = (ContactsAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(adapter.getItem(i).getName());
        }
        return names;
    }

    private static void showTab(Activity screen, int tab) {
        screen.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Row and pick actions open the app's call screen, not the phone call itself, and the contact
     * arrives as a parcel.
     */
    private static Contact calledContact(Activity screen) {
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(CallScreenActivity.class.getName(), call.getComponent().getClassName());
        return call.getParcelableExtra("KEY_CONTACT");
    }

    @Test
    public void voiceSearchShowsTheMatchAndAutoPickCallsIt() {
        ContactsListActivity screen = open(ContactsListActivity.class);
        AppTestSupport.speak(screen, R.id.fab, "Bob Stone", "Bob Stoner");
        assertEquals(Arrays.asList("Bob Stone"), shownNames(screen));

        // Auto pick is on by default, so one second after a single match is shown, the call screen
        // opens for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Bob Stone", calledContact(screen).getName());

        // Filtering the match away before the second passes calls no one.
        AppTestSupport.speak(screen, R.id.fab, "Bob Stone");
        ((EditText) screen.findViewById(R.id.search_bar)).setText("zzz");
        // Earlier intents are dropped so that the null check sees only what this second search
        // would start.
        shadowOf(screen).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void backOnceOnlineOpensTheMenuAfterAnOfflineStart() {
        // The device is offline only while the screen is created and is back online before back is
        // pressed.
        Runnable goOnline = AppTestSupport.goOffline();
        ContactsListActivity screen = open(ContactsListActivity.class);
        goOnline.run();

        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MenuActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchBarNarrowsWidensAndClears() {
        ContactsListActivity screen = open(ContactsListActivity.class);
        showTab(screen, R.id.lout_all);
        EditText searchBar = screen.findViewById(R.id.search_bar);

        searchBar.setText("a");
        // Of the six names only Bob Stone has no a, and Alice's two rows show once, which leaves
        // five. "AL" matching Alice shows that matching ignores case.
        assertEquals(Arrays.asList("Alice Smith", "Carol White", "David Brown", "Eve Black", "Frank Green"), shownNames(screen));
        searchBar.setText("AL");
        assertEquals(Arrays.asList("Alice Smith"), shownNames(screen));
        searchBar.setText("a");
        // Shortening the query widens the list again, so each filter starts from the full list,
        // not from the last result.
        assertEquals(5, shownNames(screen).size());
        searchBar.setText("");
        assertEquals(names(ContactsRepo.getInstance().getAllContactsFromRepo()), shownNames(screen));
    }

    @Test
    public void searchTabFilterWidensAgainWhenReopened() {
        ContactsListActivity screen = open(ContactsListActivity.class);
        setPref(R.string.key_auto_pick, false);
        AppTestSupport.speak(screen, R.id.fab, "xyz");
        // No name is close to xyz, so the list falls back to five contacts, as in the finder test
        // below.
        assertEquals(5, shownNames(screen).size());
        EditText searchBar = screen.findViewById(R.id.search_bar);
        searchBar.setText("Bob");

        // After leaving the search tab and returning, an empty query must still restore all five
        // results, not just the last filtered set.
        showTab(screen, R.id.lout_all);
        showTab(screen, R.id.lout_search);
        searchBar.setText("");
        assertEquals(5, shownNames(screen).size());
        searchBar.setText("Bob");
        assertEquals(Arrays.asList("Bob Stone"), shownNames(screen));
        searchBar.setText("");
        assertEquals(5, shownNames(screen).size());
    }

    @Test
    public void rowButtonsOpenTheCallScreenAndTheSmsApp() {
        ContactsListActivity screen = open(ContactsListActivity.class);
        showTab(screen, R.id.lout_all);
        RecyclerView list = screen.findViewById(R.id.rv_all);
        // Layout creates the row views that getChildAt returns.
        AppTestSupport.layOut(list);
        // Bob's row shows his photo in the avatar; bound again to Alice, it shows the placeholder.
        ImageView avatar = list.getChildAt(1).findViewById(R.id.avatar_unknown);
        assertEquals(View.VISIBLE, avatar.getVisibility());
        ((ContactsAdapter) list.getAdapter()).onBindViewHolder((ContactsAdapter.ContactHolder) list.getChildViewHolder(list.getChildAt(1)), 0);
        assertEquals(R.drawable.ic_avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        list.getChildAt(1).findViewById(R.id.btn_call).performClick();
        assertEquals("Bob Stone", calledContact(screen).getName());

        list.getChildAt(1).findViewById(R.id.btn_sms).performClick();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        // The SMS intent carries the MMS/SMS MIME type, and the number rides in the address extra.
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("555-0102", sms.getStringExtra("address"));

        // With activity checking on, an intent that no app resolves throws, and the screen answers
        // with the invalid-SMS-app toast.
        shadowOf(screen.getApplication()).checkActivities(true);
        list.getChildAt(1).findViewById(R.id.btn_sms).performClick();
        assertEquals(screen.getString(R.string.invalid_sms_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesShowTheStarredContactsWithTheirActions() {
        ActivityFavContact screen = open(ActivityFavContact.class);
        // Only starred rows show, in name order: Alice's two rows as one name, then Carol.
        assertEquals(Arrays.asList("Alice Smith", "Carol White"), shownNames(screen));
        RecyclerView list = screen.findViewById(R.id.rv_all);
        AppTestSupport.layOut(list);
        list.getChildAt(1).findViewById(R.id.btn_call).performClick();
        // Child 1 of the favourites list is Carol, so each row's button carries its own contact.
        assertEquals("Carol White", calledContact(screen).getName());
    }

    @Test
    public void similarityFollowsToleranceOneResultAndBestFiveFallback() {
        StringSimilarityFinder finder = new StringSimilarityFinder(RuntimeEnvironment.getApplication());
        List<Contact> all = ContactsRepo.getInstance().getAllContactsFromRepo();

        // At the default tolerance an exact full name gives only that contact.
        assertEquals(Arrays.asList("Carol White"), names(finder.matchContactsToResult(all, "Carol White")));
        setPref(R.string.key_search_tolerance, "0.5");
        // Loosening the tolerance to 0.5 lets other names in, while the exact match stays first.
        assertEquals("Carol White", finder.matchContactsToResult(all, "Carol White").get(0).getName());
        assertEquals(true, finder.matchContactsToResult(all, "Carol White").size() > 1);

        setPref(R.string.key_search_tolerance, "0.8");
        // At 0.8 nothing is close to xyz, so the finder returns the best five, and given only four
        // contacts it returns all four.
        assertEquals(5, finder.matchContactsToResult(all, "xyz").size());
        assertEquals(4, finder.matchContactsToResult(all.subList(0, 4), "xyz").size());

        // With the one-contact setting, even the partial name Eve yields a single contact.
        setPref(R.string.key_one_contact, true);
        assertEquals(Arrays.asList("Eve Black"), names(finder.matchContactsToResult(all, "Eve")));
    }
}
