package app.ads;

import f.b.l;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface AdApi {

    /**
     * Sends the stored key as the field "apikey" and returns the raw body.
     */
    @f.b.d_2
    @l("getiklan.php")
    Call<ResponseBody> getAds(@f.b.b_2("apikey") String fingerprint);

}
