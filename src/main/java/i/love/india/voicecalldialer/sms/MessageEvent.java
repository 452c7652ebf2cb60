/*
 * Carries a contact list as one immutable reference for passing between components.
 */
package i.love.india.voicecalldialer.sms;

import i.love.india.voicecalldialer.data.Contact;

import java.util.List;

public class MessageEvent {

    public final List<Contact> contactList;

    public MessageEvent( List<Contact> contacts) {

        this.contactList = contacts;
    }
}
