/*
 * Defines reading and storing of the all-contacts, favourite-contacts and search-result lists,
 * implemented by ContactsRepo.
 */
package i.love.india.voicecalldialer.repo;

import i.love.india.voicecalldialer.data.Contact;

import java.util.List;

public interface RepoOperations {
    List<Contact> getAllContactsFromRepo();

    List<Contact> getFavContactsFromRepo();

    List<Contact> getResultFromRepo();

    void saveAllContactsInRepo(List<Contact> allContacts);

    void saveFavContactsInRepo(List<Contact> favContacts);

    void updateResultInRepo(List<Contact> result);

    void saveResultInRepo(List<Contact> result);
}
