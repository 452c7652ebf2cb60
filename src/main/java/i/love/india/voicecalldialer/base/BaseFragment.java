package i.love.india.voicecalldialer.base;

import androidx.fragment.app.Fragment;

import i.love.india.voicecalldialer.data.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * The base fragment for fragments.
 */
public class BaseFragment extends Fragment {

    /**
     * Interface definition for a callback to be invoked when buttons on contact row
     * are clicked.
     */
    public interface OnRowButtonsActionClick {

        /**
         * Called when call button on contact row is clicked.
         *
         * @param contact the contact info that is clicked
         */
        void onCallButtonClick(Contact contact);

        /**
         * Called when sms button on contact row is clicked.
         *
         * @param contact the contact info that is clicked
         */
        void onSmsButtonClick(Contact contact);
    }

    /**
     * Interface definition for a callback to be invoked when buttons on the call
     * screen window are clicked.
     */
    public interface OnCallScreenButtonsClick {

        /**
         * Called when the ok button on call screen window is clicked.
         *
         * @param contactToCall the contact info that is to call
         */
        void onOkButtonClick(Contact contactToCall);

        /**
         * Called when abort call button on the call screen window is clicked.
         */
        void onAbortButtonClick();
    }

    /**
     * Data method to mock the contacts.
     *
     * @return the list of contacts.
     */
    public List<Contact> mockContacts() {
        // A new mutable list is returned on each call, so callers may change it freely.
        List<Contact> contacts = new ArrayList<>();

        // Each pass creates a new Contact, giving 20 separate objects with the same name and
        // number and a null third argument.
        for (int i = 0; i < 20; i++) {
            Contact contact = new Contact("John Doe", "123456789", null);
            contacts.add(contact);
        }
        return contacts;
    }

    /**
     * Data method to mock the contacts which have different data.
     *
     * @return the list of contacts.
     */
    public List<Contact> mockDifferentContacts() {
        // Five contacts with distinct names and numbers. List order is insertion order, and the
        // third argument is null for all of them.
        List<Contact> contacts = new ArrayList<>();
        Contact contact = new Contact("John Doe", "887664551", null);
        contacts.add(contact);
        contact = new Contact("Sally Doe", "654990888", null);
        contacts.add(contact);
        contact = new Contact("Mark John", "636546891", null);
        contacts.add(contact);
        contact = new Contact("Pat Richards", "777556123", null);
        contacts.add(contact);
        contact = new Contact("Jenny Mitchelson", "645678912", null);
        contacts.add(contact);
        return contacts;
    }
}
