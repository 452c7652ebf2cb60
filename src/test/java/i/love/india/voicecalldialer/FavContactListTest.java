/*
 * Checks that FavContactList stores favourites in a database on the Robolectric application
 * context. A second entry with a number that is already stored is not listed again, and deleting
 * an entry removes only its own row. The lists are compared as sorted numbers, so storage order
 * does not matter.
 */
package i.love.india.voicecalldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import i.love.india.voicecalldialer.sms.FavContactList;
import i.love.india.voicecalldialer.sms.Favlist;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavContactListTest {

    /**
     * The name goes through the constructor while the number is set on the public field that the
     * list reads back.
     */
    private static Favlist favourite(String number, String name) {
        Favlist favlist = new Favlist(name);
        favlist.phoneNumber = number;
        return favlist;
    }

    private static List<String> numbers(FavContactList list) {
        // Sorted so that the comparison does not depend on the order in which rows come back.
        return list.getAllBlacklist().stream().map(f -> f.phoneNumber).sorted().collect(Collectors.toList());
    }

    @Test
    public void storesListsEachNumberOnceAndDeletes() {
        FavContactList list = new FavContactList(RuntimeEnvironment.getApplication());
        Favlist alice = favourite("555-0101", "Alice");
        list.create(alice);
        // Same number under a new name: the test expects no second row for "555-0101".
        list.create(favourite("555-0101", "Alice again"));
        list.create(favourite("555-0102", "Bob"));
        // create() is expected to write the new row id back into the object that was passed in.
        assertTrue(alice.id > 0);
        assertEquals(Arrays.asList("555-0101", "555-0102"), numbers(list));

        list.delete(alice);
        assertEquals(Arrays.asList("555-0102"), numbers(list));
        // Closes the list's database so the next test starts without an open handle.
        list.close();
    }
}
