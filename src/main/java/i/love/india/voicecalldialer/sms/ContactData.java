/*
 * Mutable holder for one contact's thumbnail, name, email and phone, plus a checkbox flag for
 * selection.
 */
package i.love.india.voicecalldialer.sms;

import android.graphics.Bitmap;

public class ContactData {

    private Bitmap thumb;
    private String name;
    private String email;
    private String phone;
    /**
     * Boxed Boolean starting at false. A null passed to the setter is kept, and unboxing the
     * getter's result would then throw NullPointerException.
     */
    private Boolean checkedBox = false;



    public Boolean getCheckedBox() {
        return checkedBox;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public Bitmap getThumb() {
        return thumb;
    }
    public void setCheckedBox(Boolean checkedBox) {
        this.checkedBox = checkedBox;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }
}
