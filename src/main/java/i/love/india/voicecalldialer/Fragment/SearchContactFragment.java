/*
 * Shows the contacts found by a search that arrives as a MessageEvent over EventBus, stores them
 * in ContactsRepo, and lets the user narrow them by name. onCreateView restores the repo's last
 * result and hides the two hint texts when it has entries; onMessageEvent replaces that result and
 * can schedule an automatic call to the first row. Filtering and reset both work from
 * searchResult, never from the adapter's current rows, and row taps go to the host activity.
 */
package i.love.india.voicecalldialer.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import i.love.india.voicecalldialer.R;
import i.love.india.voicecalldialer.base.BaseFragment;
import i.love.india.voicecalldialer.base.BaseFragmentWithContactList;
import i.love.india.voicecalldialer.data.Contact;
import i.love.india.voicecalldialer.list.ContactsAdapter;
import i.love.india.voicecalldialer.repo.ContactsRepo;
import i.love.india.voicecalldialer.sms.MessageEvent;
import i.love.india.voicecalldialer.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchContactFragment extends BaseFragmentWithContactList implements ContactsAdapter.ClickHandler {
    private ContactsAdapter contactsAdapter;
    private BaseFragment.OnRowButtonsActionClick actionCallback;
    /**
     * Hint texts, made invisible once any result exists; nothing here shows them again.
     */
    private TextView tvTapTo, tvStartSearch;
    private boolean canResetList = false;
    private List<Contact> searchResult;
    /**
     * Created along with the fragment, so the Handler binds to the creating thread's looper,
     * normally the main thread, and runs the auto pick there.
     */
    private final Handler autoPickHandler = new Handler();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement OnRowButtonsActionClick; any other activity makes attaching
            // throw ClassCastException.
            actionCallback = (BaseFragment.OnRowButtonsActionClick) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    public static SearchContactFragment newInstance() {
        Bundle args = new Bundle();
        SearchContactFragment fragment = new SearchContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_result, container, false);
        tvTapTo = v.findViewById(R.id.tap_to);
        tvStartSearch = v.findViewById(R.id.start_search);
        RecyclerView rv = v.findViewById(R.id.rv_all);
        // Assumes the repo returns a non-null list, since size() is called on it; this local
        // shadows the field until it is assigned below.
        List<Contact> searchResult = ContactsRepo.getInstance().getResultFromRepo();
        if (searchResult.size() > 0) {
            tvTapTo.setVisibility(View.INVISIBLE);
            tvStartSearch.setVisibility(View.INVISIBLE);
        }
        // The adapter gets a copy, as it narrows the list it holds, while the filter reads the
        // repo's whole result, which a reset restores.
        contactsAdapter = new ContactsAdapter(new ArrayList<>(searchResult), getActivity(), this);
        this.searchResult = searchResult;
        canResetList = true;
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(contactsAdapter);
        return v;
    }


    @Override
    public void resetListAfterSearch() {
        if (canResetList) {
            // Rebuilds the rows from a fresh copy of the full result, so later narrowing of the
            // adapter's list cannot alter searchResult.
            final ArrayList<Contact> contactList = new ArrayList<>(searchResult);
            contactsAdapter.swap(contactList);
        }
    }

    @Override
    public void filterContactsByString(final String text) {
        // A filter typed by the user replaces a pending automatic pick.
        autoPickHandler.removeCallbacksAndMessages(null);
        final ArrayList<Contact> filteredList = new ArrayList<>();
        if (searchResult != null) {
            // Same name test as the other lists: case-insensitive substring, nameless contacts
            // skipped, empty text keeps all.
            for (final Contact contact : searchResult) {
                final String name = contact.getName();
                if (name != null && StringUtils.containsIgnoreCase(name, text)) {
                    filteredList.add(contact);
                }
            }
            contactsAdapter.swap(filteredList);
        }
    }


    /**
     * Received only while registered, between onStart and onStop; the new list replaces the
     * adapter data, the filter source and the repo's result.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // With EventBus's default posting mode this runs on the thread that posts the event, so
        // events must be posted on the main thread because views are touched here.
        ContactsRepo.getInstance().saveResultInRepo(event.contactList);
        tvTapTo.setVisibility(View.INVISIBLE);
        tvStartSearch.setVisibility(View.INVISIBLE);
        contactsAdapter.swap(event.contactList);
        searchResult = event.contactList;
        canResetList = true;
        if (PrefUtils.isAutoPickFirstContactEnabled(getActivity())) {
            // Counted after the swap, so an empty result schedules nothing.
            if (contactsAdapter.getItemCount() > 0) {
                // After one second the first row's contact is called as if its call button were
                // tapped, unless a filter or leaving the tab cancels it first.
                autoPickHandler.postDelayed(new AutoPickRunnable(this), 1000);
            }
        }
    }

    /**
     * Holds the fragment explicitly; while the callback is posted, the handler keeps the fragment
     * reachable.
     */
    static class AutoPickRunnable implements Runnable {
        final SearchContactFragment fragment;

        AutoPickRunnable(SearchContactFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Goes through the same path as a tap on row 0 of whatever the adapter shows when the
            // delay ends.
            fragment.onMyCallButtonClicked(0);
        }
    }

    @Override
    public void onMyCallButtonClicked(final int position) {
        actionCallback.onCallButtonClick(contactsAdapter.getItem(position));
    }

    @Override
    public void onMySmsButtonClicked(final int position) {
        actionCallback.onSmsButtonClick(contactsAdapter.getItem(position));
    }

    @Override
    public void onDestroyView() {
        // Drops any pending auto pick so it cannot run against a fragment whose views are gone.
        autoPickHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, since EventBus throws when the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

}
