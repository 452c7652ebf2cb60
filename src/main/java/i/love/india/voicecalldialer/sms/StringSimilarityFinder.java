/*
 * Ranks a list of contacts by Jaro-Winkler similarity between the search term and each contact's
 * name, then picks the results to return. The tolerance and the single-result option are read from
 * PrefUtils again on every search, so a changed preference applies to the next call. Scored
 * contacts are sorted with ContactsComparator; the method returns either the first contact, every
 * contact at or above the tolerance, or, when none qualify, up to five contacts in sorted order.
 */
package i.love.india.voicecalldialer.sms;

import android.content.Context;

import i.love.india.voicecalldialer.data.Contact;
import i.love.india.voicecalldialer.data.ContactWithSimilarityLvl;
import i.love.india.voicecalldialer.data.ContactsComparator;
import i.love.india.voicecalldialer.utils.LogUtils;
import i.love.india.voicecalldialer.utils.PrefUtils;

import info.debatty.java.stringsimilarity.JaroWinkler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StringSimilarityFinder {

    private static final String TAG = LogUtils.makeLogTag(StringSimilarityFinder.class);
    private Context context;
    private JaroWinkler jaroWinkler = new JaroWinkler();
    /**
     * Minimum similarity a contact needs to be returned when more than one result is allowed.
     */
    private double tolerance;
    private boolean isShowOnlyFirstContactOn;

    public StringSimilarityFinder(Context context) {
        this.context = context;
    }

    private void getPrefs() {
        tolerance = PrefUtils.getSearchTolerance(context);
        isShowOnlyFirstContactOn = PrefUtils.isShowingOnlyOneContactResultEnabled(context);
    }

    public List<Contact> matchContactsToResult(List<Contact> allContacts, String searchTerm){
        List<ContactWithSimilarityLvl> allContactsWithSimilarityLvl = new ArrayList<>();
        List<Contact> results = new ArrayList<>();
        double valueOfSimilarity;

        // Reading preferences first means both values are current even if the settings changed
        // since the previous search.
        getPrefs();
        // A null or empty contact list or search term returns an empty list without scoring
        // anything.
        if(allContacts != null  && !allContacts.isEmpty()
                && searchTerm != null && !searchTerm.isEmpty()) {
            for (Contact contact : allContacts) {
                valueOfSimilarity = jaroWinkler.similarity(searchTerm, contact.getName());
                allContactsWithSimilarityLvl.add(new ContactWithSimilarityLvl(contact, valueOfSimilarity));
            }
            // A single-element list is already in order, so sorting is skipped.
            if(allContactsWithSimilarityLvl.size() > 1) {
                Collections.sort(allContactsWithSimilarityLvl, new ContactsComparator());
            }
            if(isShowOnlyFirstContactOn){
                // With the single-result option on, the first contact in sorted order is returned
                // whatever its score, so the fallback below never runs.
                results.add(allContactsWithSimilarityLvl.get(0).getContact());
            } else {
                for (ContactWithSimilarityLvl contactWithSimilarityLvl : allContactsWithSimilarityLvl) {
                    if(contactWithSimilarityLvl.getSimilarity() >= tolerance) {
                        results.add(contactWithSimilarityLvl.getContact());
                    }
                }
            }
            /*
            * If we didn't find any matching contacts, show the 5 best matches, or all when fewer.
            * */
            if(results.size() == 0) {
                // For example, with tolerance 0.8 and only two contacts scoring 0.75 and 0.6, none
                // pass, so min(5, 2) = 2 and both are returned in comparator order.
                for (int i = 0; i < Math.min(5, allContactsWithSimilarityLvl.size()); i++) {
                    results.add(allContactsWithSimilarityLvl.get(i).getContact());
                }
            }
        }
        return results;
    }
}
