/*
 * Holds the one Retrofit instance, created lazily by AdManager.fetchAds.
 */
package app.ads;

import retrofit2.Retrofit;

public class RetrofitClient {

    public static Retrofit retrofit = null;

}
