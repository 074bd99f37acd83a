/*
 * Keeps one shared Retrofit instance with Gson conversion, built on the first call. Its base URL
 * is the blog_url string followed by the fingerprint string. Once the instance is built, later
 * calls return it whatever context they pass.
 */
package app.calvolia.ui;

import android.content.Context;

import app.support.text.util.Strings;

import com.google.gson.Gson;
import com.talnonor.calvolia.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {

  public static Retrofit retrofit = null;

  public static Retrofit getRetrofit(Context context) {

    String apikey = context.getResources().getString(R.string.base_url);
    apikey = context.getResources().getString(R.string.api_url);
    apikey = Strings.builderOf(context.getResources().getString(R.string.blog_url)).append(context.getResources().getString(R.string.fingerprint)).toString();
    if (retrofit==null) {
      Retrofit.Builder builder = new Retrofit.Builder().baseUrl(apikey);

      Gson gson = new Gson();

      retrofit = builder.addConverterFactory(GsonConverterFactory.create(gson)).build();
    }

    return retrofit;
  }

}
