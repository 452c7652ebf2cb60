/*
 * Shows the contact about to be called, with name, avatar and a countdown line, and passes OK and
 * cancel taps to the host activity. newInstance stores the contact in the arguments; onCreateView
 * reads it back, binds the views and wires both buttons to onClick. The host drives the countdown
 * by calling updateText with the remaining seconds, which needs the view to exist, since it writes
 * to tvCallingTo.
 */
package i.love.india.voicecalldialer.Fragment;

import static i.love.india.voicecalldialer.common.CommonValues.KEY_CONTACT;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import i.love.india.voicecalldialer.R;
import i.love.india.voicecalldialer.base.BaseFragment;
import i.love.india.voicecalldialer.data.Contact;
import i.love.india.voicecalldialer.utils.PrefUtils;

public class CallingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach; the host must implement OnCallScreenButtonsClick or attaching throws
     * ClassCastException.
     */
    private BaseFragment.OnCallScreenButtonsClick actionCallback;
    /**
     * Read from the arguments in onCreateView; it stays null if none was stored, and OK then
     * passes null to the host.
     */
    private Contact contact;
    public static final String FRAGMENT_TAG = "CallingFragmentTag";

    private TextView tvCallingTo;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            actionCallback = (BaseFragment.OnCallScreenButtonsClick) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public static CallingFragment newInstance(Contact contact) {
        CallingFragment fragment = new CallingFragment();
        Bundle args = new Bundle();
        // The contact travels as a Parcelable in the arguments, so it survives the fragment being
        // recreated from saved state.
        args.putParcelable(KEY_CONTACT, contact);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                actionCallback.onAbortButtonClick();
                break;
            case R.id.btn_ok:
                actionCallback.onOkButtonClick(contact);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_call, container, false);

        ImageView callAvatar = v.findViewById(R.id.call_avatar);
        ImageView btnOk = v.findViewById(R.id.btn_ok);
        ImageView imgBack =  v.findViewById(R.id.imgBack);

        TextView counterTv =  v.findViewById(R.id.counter_text);
        counterTv.setText("VOICE CALL DIALER");

        imgBack.setVisibility(View.GONE);

        ImageView btnCancel = v.findViewById(R.id.btn_cancel);
        tvCallingTo = v.findViewById(R.id.tv_calling_to);
        TextView tvContactName = v.findViewById(R.id.tv_contact_name);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        Bundle args = getArguments();
        if (args != null) {
            contact = args.getParcelable(KEY_CONTACT);
            if (contact != null) {
                if (contact.getName() != null) {
                    tvContactName.setText(contact.getName());
                }
                if (contact.getImageUrl() != null) {
                    // Glide loads the image URL asynchronously into the avatar; the avatar is made
                    // visible whether or not a URL exists.
                    Glide.with(getContext())
                            .load(contact.getImageUrl()).into(callAvatar);
                    callAvatar.setVisibility(View.VISIBLE);
                } else {
                    callAvatar.setVisibility(View.VISIBLE);
                }
            }
        }
        // With auto call off, the status line shows the disabled text from the start.
        if (!PrefUtils.isAutoCallEnabled(getActivity())) {
            tvCallingTo.setText(R.string.auto_call_disabled_tv_text);
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume sets the status line to the disabled text, whatever the preference; a later
        // updateText call overwrites it.
        tvCallingTo.setText(R.string.auto_call_disabled_tv_text);
    }

    /**
     * time must parse as an integer, or Integer.valueOf throws NumberFormatException. For "3" the
     * line reads the calling-in text, then 3, then the plural seconds word; "1" takes the singular
     * word; "0" gives only the calling text.
     */
    public void updateText(final String time) {
        final StringBuilder sb = new StringBuilder();
        final int value = Integer.valueOf(time);
        if (value != 0) {
            sb.append(getActivity().getString(R.string.calling_in_text));
            sb.append(time);
            sb.append(value > 1 ? getActivity().getString(R.string.seconds) : getActivity().getString(R.string.second));
        } else {
            sb.setLength(0);
            sb.append(getActivity().getString(R.string.calling));
        }
        tvCallingTo.setText(sb.toString());
    }
}
