/*
 * Carries three strings between screens. The parcel constructor must read them in the order
 * writeToParcel writes them, name, number, then image URL, or the fields would arrive swapped.
 */
package i.love.india.voicecalldialer.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone contact: display name, number and photo URI (null when it has none). Parcelable, so it
 * travels in intents and fragment arguments under KEY_CONTACT.
 */
public class Contact implements Parcelable {

    private final String name;
    private final String number;
    private final String imageUrl;

    public Contact(String name, String number, String imageUrl) {
        this.name = name;
        this.number = number;
        this.imageUrl = imageUrl;
    }

    protected Contact(Parcel in) {
        name = in.readString();
        number = in.readString();
        imageUrl = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a contact without a photo comes back with a null image URL.
        dest.writeString(name);
        dest.writeString(number);
        dest.writeString(imageUrl);
    }

    /**
     * Android rebuilds contacts from parcels through this field, and newArray serves typed array
     * extras.
     */
    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
}
