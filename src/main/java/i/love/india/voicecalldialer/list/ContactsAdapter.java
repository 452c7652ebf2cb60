/*
 * Binds a list of contacts to RecyclerView rows that show name, number and avatar, each with call
 * and SMS buttons. Each holder's button clicks go to a ClickHandler with the row's adapter
 * position. The caller then reads the contact back through getItem. The adapter keeps the list it
 * is given rather than a copy, so swap writes into that same list.
 */
package i.love.india.voicecalldialer.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import i.love.india.voicecalldialer.R;
import i.love.india.voicecalldialer.data.Contact;

import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactHolder> {

    /**
     * Shared with the caller: swap clears and refills this instance when it is non-null.
     */
    private List<Contact> mContacts;
    private ClickHandler mClickHandler;
    private Context context;

    public ContactsAdapter(List<Contact> contacts, Context context, ClickHandler clickHandler) {
        mContacts = contacts;
        this.context = context;
        mClickHandler = clickHandler;
    }

    public Contact getItem(int position) {
        return mContacts.get(position);
    }

    @Override
    public int getItemCount() {
        return mContacts.size();
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        Contact current = mContacts.get(position);
        // The handler is set at each bind. Until a holder is first bound its onClick returns early
        // because this field is still null.
        holder.mClickHandler = mClickHandler;
        holder.phone.setText(current.getNumber());
        holder.name.setText(current.getName());

        // Both branches leave the avatar visible. Only the image source changes: a remote load
        // through Glide or the bundled placeholder.
        if (current.getImageUrl() != null) {
            Glide.with(context).load(current.getImageUrl()).into(holder.avatar_unknown);
            holder.avatar_unknown.setVisibility(View.VISIBLE);
        } else {
            // Without an image URL a recycled row drops the last contact's image for the placeholder.
            Glide.with(context).clear(holder.avatar_unknown);
            holder.avatar_unknown.setImageResource(R.drawable.ic_avatar);
            holder.avatar_unknown.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(this,
                LayoutInflater.from(
                        parent.getContext())
                        .inflate(R.layout.row_layout, parent, false));
    }

    /**
     * When a list is already held, its contents are replaced in place and no new reference is
     * kept. Only when none was held is the argument itself adopted. notifyDataSetChanged then
     * redraws every row.
     */
    public void swap(List<Contact> contacts) {
        if (mContacts != null) {
            mContacts.clear();
            mContacts.addAll(contacts);
        } else {
            mContacts = contacts;
        }
        notifyDataSetChanged();
    }

    public interface ClickHandler {
        void onMyCallButtonClicked(int pos);

        void onMySmsButtonClicked(int pos);
    }

    /**
     * One holder per row. It looks up its views once, at construction, and handles both buttons
     * through the same onClick.
     */
    public class ContactHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ContactsAdapter adapter;
        public TextView name;
        TextView phone;
        ImageView avatar_unknown;
        ClickHandler mClickHandler;

        ContactHolder(ContactsAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            this.name = view.findViewById(R.id.tv_name);
            this.phone = view.findViewById(R.id.tv_phone);
            ImageView btn_sms = view.findViewById(R.id.btn_sms);
            ImageView btn_call = view.findViewById(R.id.btn_call);
            avatar_unknown = view.findViewById(R.id.avatar_unknown);

            btn_call.setOnClickListener(this);
            btn_sms.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mClickHandler == null) return;
            // Only the call and SMS buttons get this listener, so every id other than btn_sms
            // means the call button.
            if (v.getId() == R.id.btn_sms) {
                mClickHandler.onMySmsButtonClicked(this.getAdapterPosition());
            } else {
                mClickHandler.onMyCallButtonClicked(this.getAdapterPosition());
            }
        }
    }

}
