package i.love.india.voicecalldialer.sms;

/**
 * One row of the locked_contact table, as FavContactList reads and writes it.
 */
public class Favlist {

    public long id;
    public String phoneNumber;
    public String name;

    public Favlist(String name) {
        this.name = name;
    }
}
