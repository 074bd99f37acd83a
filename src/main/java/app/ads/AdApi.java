/*
 * Posts the stored key as form field apikey and returns the raw, unparsed response body.
 */
package app.ads;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AdApi {

    @FormUrlEncoded
    @POST("getiklan.php")
    Call<ResponseBody> getAds(@Field("apikey") String fingerprint);

}
