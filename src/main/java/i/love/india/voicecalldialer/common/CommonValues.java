package i.love.india.voicecalldialer.common;

public class CommonValues {

    //Tel native Lib Values
    public static final String TEL_PREFIX = "tel:";

    /**
     * Extra key under which the SMS app intent carries the recipient number.
     */
    public static final String ADDRESS = "address";

    //Intent Data Key Values
    public static final String KEY_CONTACT = "KEY_CONTACT";

    private CommonValues() {
    }

}
