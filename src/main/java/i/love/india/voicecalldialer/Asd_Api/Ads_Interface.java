/*
 * Declares a Retrofit form POST that sends the token and app id and parses the reply into
 * Grid_AdModel.
 */
package i.love.india.voicecalldialer.Asd_Api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Ads_Interface {

    @FormUrlEncoded
    @POST("getGridBannderAddApi")
    Call<Grid_AdModel> getGridAd(@Field("token") String ApiKey, @Field("app_Id") String app_Id);

}
