package app.calvolia.ui;

import f.b.b_2;
import f.b.d_2;
import f.b.l;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Both calls return the raw body, and callers parse the JSON themselves.
 */
public interface CourierApi {
  @d_2
  @l("waybill")
  Call<ResponseBody> trackWaybill(@b_2("courier") String courier, @b_2("waybill") String waybill, @b_2("apikey") String api_key, @b_2("apiv2") String api);

  /**
   * Every parameter is a string, including the numeric ids and the weight.
   */
  @d_2
  @l("couriers/cost/")
  Call<ResponseBody> getCourierCost(
      @b_2("origin") String origin_id, @b_2("originType") String origin_type,
      @b_2("destination") String destination_id, @b_2("destinationType") String destination_type,
      @b_2("weight") String weight, @b_2("courier") String courier
  );
}
