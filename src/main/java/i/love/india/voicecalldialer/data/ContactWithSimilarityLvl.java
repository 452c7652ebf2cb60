/*
 * Pairs a contact with a similarity score so a ranked list can keep each match and how close it
 * was; both fields can be replaced after construction.
 */
package i.love.india.voicecalldialer.data;

public class ContactWithSimilarityLvl {
    private Contact contact ;
    /**
     * Plain double, so ranking depends on exact values; ContactsComparator puts higher scores
     * first.
     */
    private double similarity ;

    public ContactWithSimilarityLvl(Contact contact, double similarity) {
        this.contact = contact;
        this.similarity = similarity;
    }

    public Contact getContact() {
        return contact;
    }

    public double getSimilarity() {
        return similarity;
    }


    public void setContact(Contact contact) {
        this.contact = contact;
    }


    public void setSimilarity(double similarity) {
        this.similarity = similarity;
    }


    @Override
    public String toString() {
        return "ContactWithSimilarityLvl{" +
                "contact=" + contact +
                ", similarity=" + similarity +
                '}';
    }
}
