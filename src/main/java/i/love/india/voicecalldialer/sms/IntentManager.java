/*
 * Builds the Intents the app fires: its own call screen with a contact attached, the system dialer
 * or a direct call, the SMS app, a browser for a URL, and a feedback email. Each method only
 * creates and returns the Intent, leaving the caller to start it.
 */
package i.love.india.voicecalldialer.sms;

import static i.love.india.voicecalldialer.common.CommonValues.ADDRESS;
import static i.love.india.voicecalldialer.common.CommonValues.KEY_CONTACT;
import static i.love.india.voicecalldialer.common.CommonValues.TEL_PREFIX;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import i.love.india.voicecalldialer.Activity.CallScreenActivity;
import i.love.india.voicecalldialer.data.Contact;

public class IntentManager {

    public static Intent getCallActivityIntent(Context context, Contact contact) {
        Intent intent = new Intent(context, CallScreenActivity.class);
        intent.putExtra(KEY_CONTACT, contact);
        return intent;
    }


    public static Intent getCallAppIntent(String number, boolean isNumberEditorRequired) {
        Intent intent = new Intent();
        // ACTION_DIAL opens the dialer with the number filled in for editing. ACTION_CALL places
        // the call directly, which Android allows only with the CALL_PHONE permission.
        intent.setAction(isNumberEditorRequired ? Intent.ACTION_DIAL : Intent.ACTION_CALL);
        // The number becomes a tel URI, e.g. 5551234 gives tel:5551234.
        Uri uri = Uri.parse(TEL_PREFIX + number);
        intent.setData(uri);
        return intent;
    }

    public static Intent getSMSAppIntent(String contactNumber) {

        Intent intent;
            intent = new Intent(Intent.ACTION_VIEW);
        // Without a data URI the number goes in the address extra, and the MIME type selects the
        // messaging app.
        intent.setType("vnd.android-dir/mms-sms");
        intent.putExtra(ADDRESS, contactNumber);
        return intent;
    }

    public static Intent getPrivacyPolicyIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * The given URL becomes the message body. The rfc822 type restricts the chooser to apps that
     * handle email.
     */
    public static Intent sendEmail(String urlToRate){
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example"  });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Voice dialer -  feedback");
        emailIntent.putExtra(Intent.EXTRA_TEXT, urlToRate);
        emailIntent.setType("message/rfc822");
        return emailIntent;
    }

    public static Intent getRateAppIntent(String rateUrl) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(rateUrl));
    }


}
