/*
 * Retrofit interface for form-encoded POST calls, resolved against the base URL from
 * RetrofitProvider. Both methods return the raw ResponseBody, so callers parse the JSON
 * themselves, as CostResponseCallback does for getCourierCost.
 */
package app.calvolia.ui;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CourierApi {
  @FormUrlEncoded
  @POST("waybill")
  Call<ResponseBody> trackWaybill(@Field("courier") String courier, @Field("waybill") String waybill, @Field("apikey") String api_key, @Field("apiv2") String api);

  @FormUrlEncoded
  @POST("couriers/cost/")
  Call<ResponseBody> getCourierCost(
      @Field("origin") String origin_id, @Field("originType") String origin_type,
      @Field("destination") String destination_id, @Field("destinationType") String destination_type,
      @Field("weight") String weight, @Field("courier") String courier
  );
}
