package i.love.india.voicecalldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gridad.GridAdServer;
import i.love.india.voicecalldialer.Asd_Api.Ads_Client;
import i.love.india.voicecalldialer.repo.ContactsRepo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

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
        layOut(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.ad_name)).getText().toString());
        }
        return names;
    }

    /** The phone rows of the contacts provider that the tests install: id, name, number, starred, photo. */
    public static final Object[][] PHONES = {
            {1L, "Alice Smith", "555-0101", 1},
            {2L, "Alice Smith", "555 0101", 1},
            {3L, "Bob Stone", "555-0102", 0, "content://media/photo/3"},
            {4L, "Carol White", "555-0103", 1},
            {5L, "David Brown", "555-0104", 0},
            {6L, "Eve Black", "555-0105", 0},
            {7L, "Frank Green", "555-0106", 0},
    };

    /** Plays the contacts provider: phone rows sorted by name, the starred=? selection, one row by id. */
    public static class ContactsProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String id = uri.getLastPathSegment();
            for (Object[] phone : PHONES) {
                boolean picked = id.matches("\\d+") ? phone[0].toString().equals(id)
                        : selection == null || phone[3].toString().equals(selectionArgs[0]);
                if (picked) {
                    Object[] row = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        switch (projection[i]) {
                            case ContactsContract.CommonDataKinds.Phone._ID: row[i] = phone[0]; break;
                            case ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME: row[i] = phone[1]; break;
                            case ContactsContract.CommonDataKinds.Phone.NUMBER: row[i] = phone[2]; break;
                            case ContactsContract.CommonDataKinds.Phone.PHOTO_URI: row[i] = phone.length > 4 ? phone[4] : null; break;
                            default: row[i] = null;
                        }
                    }
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Installs the contacts provider and empties ContactsRepo, which lives as long as the process. */
    public static void installContacts() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        for (String list : new String[]{"allContacts", "favContacts", "searchResult"}) {
            ((List<?>) ReflectionHelpers.getField(ContactsRepo.getInstance(), list)).clear();
        }
    }

    /** Makes an app of the host's resolve the action for the scheme or type, as an installed app would. */
    public static void installHandler(String action, String scheme, String mimeType) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName handler = new ComponentName("host.app", "host.app." + action);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory("android.intent.category.DEFAULT");
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        if (mimeType != null) {
            filter.addDataType(mimeType);
        }
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(handler);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    /** Takes the device offline; the returned step brings it back online. */
    public static Runnable goOffline() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        return () -> {
            shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
            shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        };
    }

    /** Taps the mic and answers with the phrases, as the recognizer would. */
    public static void speak(Activity screen, int mic, String... phrases) {
        screen.findViewById(mic).performClick();
        Intent recognizer = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
        shadowOf(screen).receiveResult(recognizer, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(phrases))));
    }

    /** Lays the list out, so that its rows exist as views. */
    public static void layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }
}
