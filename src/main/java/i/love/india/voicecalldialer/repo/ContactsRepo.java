/*
 * Holds, in one process-wide instance, the full contact list, the favourites and the last search
 * result behind the RepoOperations interface. Saves copy the given elements into lists the repo
 * owns. Null or empty input is ignored, so the previous contents stay. The getters for all and
 * favourite contacts return fresh copies, while the search result is handed out as the live list.
 */
package i.love.india.voicecalldialer.repo;

import i.love.india.voicecalldialer.data.Contact;

import java.util.ArrayList;
import java.util.List;

public class ContactsRepo implements RepoOperations {
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static final ContactsRepo INSTANCE = new ContactsRepo();

    private List<Contact> allContacts = new ArrayList<>();
    private List<Contact> favContacts = new ArrayList<>();
    private List<Contact> searchResult = new ArrayList<>();

    private ContactsRepo() {
        //DO NOTHING
    }

    public static ContactsRepo getInstance() {
        return INSTANCE;
    }

    /**
     * A new ArrayList each call, so callers can change the returned list without touching the
     * repo's copy.
     */
    @Override
    public List<Contact> getAllContactsFromRepo() {
        return new ArrayList<>(allContacts);
    }

    @Override
    public List<Contact> getFavContactsFromRepo() {
        return new ArrayList<>(favContacts);
    }

    @Override
    public List<Contact> getResultFromRepo() {
        // Unlike the other getters this returns the internal list itself, so a caller's changes
        // show up in later reads.
        return searchResult;
    }

    public boolean isAllContactListEmpty() {
        return allContacts.isEmpty();
    }

    public boolean isFavContactListEmpty() {
        return favContacts.isEmpty();
    }

    /**
     * Replaces the held contacts. Null or empty input leaves them in place.
     */
    @Override
    public void saveAllContactsInRepo(List<Contact> allContacts) {
        if (allContacts == null || allContacts.isEmpty())
            return;
        this.allContacts.clear();
        this.allContacts.addAll(allContacts);
    }

    @Override
    public void saveFavContactsInRepo(List<Contact> favContacts) {
        if (favContacts == null || favContacts.isEmpty())
            return;
        this.favContacts.clear();
        this.favContacts.addAll(favContacts);
    }

    @Override
    public void updateResultInRepo(List<Contact> result) {
    }

    /**
     * Null or empty input returns early, so the previous search result is kept rather than
     * cleared.
     */
    @Override
    public void saveResultInRepo(List<Contact> result) {
        if (result == null || result.isEmpty())
            return;
        searchResult.clear();
        this.searchResult.addAll(result);

    }
}
