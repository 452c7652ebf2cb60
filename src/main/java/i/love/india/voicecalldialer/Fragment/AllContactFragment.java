/*
 * Shows every contact from ContactsRepo in a vertical list and narrows it by name on request.
 * onCreateView reads the repo's full list and builds the adapter; filterContactsByString swaps in
 * a subset of that list, and resetListAfterSearch rereads the repo and swaps the full list back.
 * Row call and SMS taps reach the host activity's callbacks with the contact at that row.
 */
package i.love.india.voicecalldialer.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import i.love.india.voicecalldialer.R;
import i.love.india.voicecalldialer.base.BaseFragment;
import i.love.india.voicecalldialer.base.BaseFragmentWithContactList;
import i.love.india.voicecalldialer.data.Contact;
import i.love.india.voicecalldialer.list.ContactsAdapter;
import i.love.india.voicecalldialer.repo.ContactsRepo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AllContactFragment extends BaseFragmentWithContactList implements ContactsAdapter.ClickHandler{
    private ContactsAdapter contactsAdapter;
    private BaseFragment.OnRowButtonsActionClick actionCallback;
    /**
     * Full unfiltered list; each filter scans it rather than the rows on screen, so typing "a" and
     * then "ab" rescans the whole list.
     */
    private List<Contact> allContacts;
    /**
     * Stays false when the repo returned null at creation, which keeps reset from touching an
     * adapter that was never built.
     */
    private boolean canResetList = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnRowButtonsActionClick; otherwise attaching fails
            // with a ClassCastException.
            actionCallback = (BaseFragment.OnRowButtonsActionClick) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public static AllContactFragment newInstance() {
        Bundle args = new Bundle();
        AllContactFragment fragment = new AllContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_all, container, false);
        RecyclerView rv = v.findViewById(R.id.rv_all);

        allContacts = ContactsRepo.getInstance().getAllContactsFromRepo();
        if (allContacts != null) {
            contactsAdapter = new ContactsAdapter(allContacts, getActivity(), this);
            canResetList = true;
        }

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setItemAnimator(new DefaultItemAnimator());
        // With a null repo list the adapter is null and the list shows no rows.
        rv.setAdapter(contactsAdapter);
        return v;
    }

    @Override
    public void resetListAfterSearch() {
        if (canResetList) {
            allContacts = ContactsRepo.getInstance().getAllContactsFromRepo();
            contactsAdapter.swap(allContacts);
        }
    }

    @Override
    public void filterContactsByString(String text) {
        final ArrayList<Contact> filteredList = new ArrayList<>();
        if (allContacts != null) {
            for (final Contact contact : allContacts) {
                final String name = contact.getName();
                // Case-insensitive substring test: "an" keeps "Anand" and "Joanna"; an empty text
                // keeps every named contact, and contacts without a name never match.
                if (name != null && StringUtils.containsIgnoreCase(name, text)) {
                    filteredList.add(contact);
                }
            }
            contactsAdapter.swap(filteredList);
        }
    }

    @Override
    public void onMyCallButtonClicked(final int position) {
        // The position indexes the adapter's current rows, which may be a filtered subset.
        actionCallback.onCallButtonClick(contactsAdapter.getItem(position));
    }

    @Override
    public void onMySmsButtonClicked(final int position) {
        actionCallback.onSmsButtonClick(contactsAdapter.getItem(position));
    }

}
