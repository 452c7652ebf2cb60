package i.love.india.voicecalldialer.Asd_Api;

/**
 * Values sent as the token and app_Id form fields of the grid ad request.
 */
public class Ads_Confige {

    public static String ApiKey = "abcdef123456";  // pass your token where is show with "abcdef123456"

    public static String Ads_Id = "64"; // your app Id where is show with "64"

}
