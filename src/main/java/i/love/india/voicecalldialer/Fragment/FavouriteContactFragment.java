/*
 * Lists the favourite contacts from ContactsRepo and filters them by name. It reuses the
 * all-contacts layout; onCreateView loads the favourites into an adapter, filterContactsByString
 * swaps in matches from the loaded list, and resetListAfterSearch reloads the favourites from the
 * repo and swaps them back. Call and SMS taps on a row reach the host activity with that row's
 * contact.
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

public class FavouriteContactFragment extends BaseFragmentWithContactList implements ContactsAdapter.ClickHandler {
    private ContactsAdapter contactsAdapter;
    private BaseFragment.OnRowButtonsActionClick actionCallback;
    /**
     * The unfiltered favourites; filters read this, so each query starts from the full set rather
     * than from the previous result.
     */
    private List<Contact> favContacts;
    /**
     * True only once an adapter exists; a null favourites list at creation leaves it false, so
     * reset does nothing until a later onCreateView gets a list.
     */
    private boolean canResetList = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Requires the host activity to implement OnRowButtonsActionClick; attaching to any
            // other activity throws ClassCastException.
            actionCallback = (BaseFragment.OnRowButtonsActionClick) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    public static FavouriteContactFragment newInstance() {
        Bundle args = new Bundle();
        FavouriteContactFragment fragment = new FavouriteContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_all, container, false);
        final RecyclerView rv = v.findViewById(R.id.rv_all);
        favContacts = ContactsRepo.getInstance().getFavContactsFromRepo();
        if (favContacts != null) {
            contactsAdapter = new ContactsAdapter(favContacts, getActivity(), this);
            canResetList = true;
        }

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(contactsAdapter);
        return v;
    }

    @Override
    public void resetListAfterSearch() {
        if (canResetList) {
            favContacts = ContactsRepo.getInstance().getFavContactsFromRepo();
            contactsAdapter.swap(favContacts);
        }
    }


    @Override
    public void filterContactsByString(String text) {
        final ArrayList<Contact> filteredList = new ArrayList<>();
        if (favContacts != null) {
            for (final Contact contact : favContacts) {
                final String name = contact.getName();
                // Contacts with a null name are dropped; with StringUtils a null text matches
                // nothing and an empty text matches every named contact.
                if (name != null && StringUtils.containsIgnoreCase(name, text)) {
                    filteredList.add(contact);
                }
            }
            // Reached only when favourites were loaded, which happens only alongside creating the
            // adapter, so the adapter is non-null here.
            contactsAdapter.swap(filteredList);
        }
    }

    @Override
    public void onMyCallButtonClicked(final int position) {
        // The position refers to the adapter's current rows, which may be a filtered subset.
        actionCallback.onCallButtonClick(contactsAdapter.getItem(position));
    }

    @Override
    public void onMySmsButtonClicked(final int position) {
        actionCallback.onSmsButtonClick(contactsAdapter.getItem(position));
    }
}
