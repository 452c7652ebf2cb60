/*
 * Orders scored contacts by descending similarity, so sorting with it puts the closest match at
 * index 0.
 */
package i.love.india.voicecalldialer.data;

import java.util.Comparator;

public class ContactsComparator implements Comparator<ContactWithSimilarityLvl> {
    @Override
    public int compare(ContactWithSimilarityLvl o1, ContactWithSimilarityLvl o2) {
        // Reversed returns: a score of 0.9 against 0.4 yields -1, putting 0.9 first.
        if (o1.getSimilarity()>o2.getSimilarity())
            return -1;
        else if (o1.getSimilarity()== o2.getSimilarity())
            return 0;
        else
            return 1;
    }
}
