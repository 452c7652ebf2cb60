package i.love.india.voicecalldialer.base;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import i.love.india.voicecalldialer.R;
import i.love.india.voicecalldialer.sms.IntentManager;
import i.love.india.voicecalldialer.utils.PrefUtils;

/**
 * The base activity for activities.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The contact query projection.
     */

    public static final String[] PROJECTION =
            new String[]{ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_URI,};

    /**
     * Sets to add the given <code>fragment</code> to the activity.
     *
     * @param contentViewId the container view id where fragment will be added
     * @param fragment      the fragment that will be added
     * @param tag           the fragment's tag
     */
    public void addFragment(int contentViewId, Fragment fragment, String tag) {
        // disallowAddToBackStack means Back will not pop this fragment. commit() only schedules
        // the add, and it throws IllegalStateException once the activity state has been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .add(contentViewId, fragment, tag)
                .disallowAddToBackStack()
                .commit();
    }

    /**
     * Only fetches the support action bar; the <code>title</code> is not used.
     *
     * @param title the title
     */
    public void setActionBar(String title) {
        getSupportActionBar();
    }

    /**
     * Rate Dialog Alert with a rating bar.
     */
    public static class RatingBarDialog extends DialogFragment {

        /**
         * Defaults to 5, so submitting without touching the bar counts as a high rating (>= 4).
         */
        float rating = 5;

        /**
         * Gets get the instance of this class.
         *
         * @return the instance.
         */
        public static RatingBarDialog newInstance() {

            // An empty Bundle is attached so getArguments() is non-null, including after the
            // framework recreates the fragment.
            Bundle args = new Bundle();

            RatingBarDialog fragment = new RatingBarDialog();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            LinearLayout layout = new LinearLayout(getActivity());
            final RatingBar ratingBar = new RatingBar(getActivity());
            layout.setGravity(Gravity.CENTER);
            ratingBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ratingBar.setNumStars(5);
            // With 5 stars and a 0.5 step there are 11 possible values: 0.0, 0.5, and so on up to
            // 5.0.
            ratingBar.setStepSize(0.5f);
            layout.addView(ratingBar);
            dialogBuilder.setView(layout);
            dialogBuilder.setIcon(R.mipmap.ic_launcher);

            ratingBar.setOnRatingBarChangeListener(new RatingBarDialog.RatingChangeListener());
            dialogBuilder.setTitle(R.string.rate_title)
                    .setPositiveButton(R.string.submit, new RatingSubmitListener())
                    .setNegativeButton(R.string.never, new RatingDismissListener());

            return dialogBuilder.create();
        }

        /**
         * Shows the dialog, ignoring the state loss if it happens.
         *
         * @param fragmentManager the fragment manager to add the dialog to.
         * @param tag             the dialog's tag.
         */

        @Override
        public void show(FragmentManager fragmentManager, String tag) {
            // commit() throws IllegalStateException after onSaveInstanceState. Catching it means
            // the dialog is simply not shown instead of crashing.
            try {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(this, tag);
                ft.commit();
            } catch (IllegalStateException e) {
                //IGNORE. Subsequent method calls won't work but will prevent crashing.
            }
        }

        class RatingDismissListener implements DialogInterface.OnClickListener {

            /**
             * Stores the flag as false so the rating dialog is not offered again, then finishes
             * the host activity, not just the dialog.
             */
            public void onClick(DialogInterface dialog, int whichButton) {
                //NEVER SHOW THIS DIALOG AGAIN
                PrefUtils.setShowRateDialog(getActivity(), false);
                if (dialog != null) {
                    dialog.dismiss();
                }
                getActivity().finish();
            }
        }

        class RatingSubmitListener implements DialogInterface.OnClickListener {

            public void onClick(DialogInterface dialog, int whichButton) {
                // The threshold is inclusive: 4.0 goes to the store dialog, while 3.5 and below go
                // to the email dialog.
                if (rating >= 4.0) { // ask to rate in store
                    RateAppDialog.newInstance().show(getActivity().getSupportFragmentManager(), null);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    //ask for comments by email or user can choose cancel
                    SendEmailDialog.newInstance().show(getActivity().getSupportFragmentManager(), null);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        }

        /**
         * Invoked when the rating bar's rating is changed.
         */
        class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

            /**
             * Every change overwrites rating, so the submit listener sees the last value set.
             */
            public void onRatingChanged(RatingBar ratingbar, float stars, boolean ratingFinished) {
                rating = stars;
            }
        }
    }

    /**
     * Exit dialog alert.
     */
    public static class ExitDialog extends DialogFragment {

        /**
         * Gets get the instance of this class.
         *
         * @return the instance.
         */
        public static ExitDialog newInstance() {

            Bundle args = new Bundle();

            ExitDialog fragment = new ExitDialog();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setTitle(R.string.exit_title)
                    .setPositiveButton(R.string.yes, new ExitConfirmListener())
                    .setNegativeButton(R.string.no, new ExitCancelListener())
                    .setNeutralButton(R.string.later, new ExitIgnoreListener());
            return dialogBuilder.create();
        }

        /**
         * Shows the dialog, ignoring the state loss if it happens.
         */
        @Override
        public void show(FragmentManager fragmentManager, String tag) {
            try {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(this, tag);
                ft.commit();
            } catch (IllegalStateException e) {
                //IGNORE. Subsequent method calls won't work but will prevent crashing.
            }
        }

        class ExitConfirmListener implements DialogInterface.OnClickListener {

            public void onClick(DialogInterface dialog, int whichButton) {
                // Confirming closes the whole host activity.
                getActivity().finish();
            }
        }

        class ExitCancelListener implements DialogInterface.OnClickListener {

            public void onClick(DialogInterface dialog, int whichButton) {
                // cancel() also fires the dialog's cancel listener, which dismiss() would not.
                dialog.cancel();
            }
        }

        class ExitIgnoreListener implements DialogInterface.OnClickListener {

            /**
             * Does nothing itself. An AlertDialog button press still closes the dialog by default.
             */
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }
    }

    /**
     * Rate app dialog alert that pops up after a user selects a rate of >= 4 on the rating dialog.
     */
    public static class RateAppDialog extends DialogFragment {

        /**
         * Gets get the instance of this class.
         *
         * @return the instance.
         */

        static RateAppDialog newInstance() {

            Bundle args = new Bundle();

            RateAppDialog fragment = new RateAppDialog();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setTitle(R.string.rate_app_title)
                    .setPositiveButton(R.string.rate_now, new RateAppRateListener())
                    .setNegativeButton(R.string.cancel, new RateAppCancelListener())
                    .setNeutralButton(R.string.later, new RateAppLaterListener());
            return dialogBuilder.create();
        }

        /**
         * Shows the dialog, ignoring the state loss if it happens.
         */

        @Override
        public void show(FragmentManager fragmentManager, String tag) {
            try {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(this, tag);
                ft.commit();
            } catch (IllegalStateException e) {
                //IGNORE. Subsequent method calls won't work but will prevent crashing.
            }
        }

        class RateAppRateListener implements DialogInterface.OnClickListener {

            public void onClick(DialogInterface dialog, int whichButton) {
                try {
                    startActivity(IntentManager.getRateAppIntent(
                            "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
                } catch (ActivityNotFoundException anf) {

                }
            }
        }

        class RateAppCancelListener implements DialogInterface.OnClickListener {

            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        }

        class RateAppLaterListener implements DialogInterface.OnClickListener {

            public void onClick(DialogInterface dialog, int whichButton) {
                try {
                    // Sets the same flag as the rating dismiss listener, so choosing this button
                    // also stops future rating prompts.
                    PrefUtils.setShowRateDialog(getActivity(), false);

                } catch (ActivityNotFoundException anf) {

                }
            }
        }

    }

    public static class SendEmailDialog extends DialogFragment {

        /**
         * The framework needs a public no-argument constructor to recreate the fragment, so data
         * must go through setArguments instead.
         */
        public SendEmailDialog() {
            // Empty constructor required for dialog fragment
        }

        public static SendEmailDialog newInstance() {

            Bundle args = new Bundle();

            SendEmailDialog fragment = new SendEmailDialog();
            fragment.setArguments(args);
            return fragment;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            final EditText comment = new EditText(getActivity());
            // These padding values are raw pixels, not dp.
            comment.setPadding(5, 5, 5, 5);
            dialogBuilder.setTitle(R.string.email_title)
                    .setView(comment)
                    .setPositiveButton(R.string.send, new SendEmailSendListener(comment))
                    .setNegativeButton(R.string.cancel, new SendEmailCancelListener());
            return dialogBuilder.create();
        }

        @Override
        public void show(FragmentManager fragmentManager, String tag) {
            try {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(this, tag);
                ft.commit();
            } catch (IllegalStateException e) {
                //IGNORE. Subsequent method calls won't work but will prevent crashing.
            }
        }

        class SendEmailSendListener implements DialogInterface.OnClickListener {

            private final EditText comment;

            SendEmailSendListener(EditText comment) {
                this.comment = comment;
            }

            public void onClick(DialogInterface dialog, int whichButton) {
                try {
                    startActivity(IntentManager.sendEmail(comment.getText().toString()));
                } catch (ActivityNotFoundException anf) {

                }
            }
        }

        class SendEmailCancelListener implements DialogInterface.OnClickListener {

            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        }
    }
}
