/*
 * Downloads ads from the server into the local table and shows one of them in a caller's
 * ImageView. fetchAds posts the stored key and, on a 200 reply, replaces every stored ad with the
 * returned list, each starting at a count of zero. showAd later picks the lowest-count ad of a
 * type, sizes the view against the screen width, applies the caller's layout options and hands the
 * image to Picasso, whose callback raises the count. Rows, the key and the loaddata flag are
 * shared with AdDatabaseHelper, AdPreferences and AdLoadCallback; showAd finds nothing until a
 * fetch has stored ads.
 */
package app.ads;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.talnonor.calvolia.R;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdManager{

    public AdPreferences prefs;
    public Context context;
    public AdDatabaseHelper dbHelper;

    public AdManager(Context context) {
        this.context = context;
        this.prefs = new AdPreferences(this.context);
        this.dbHelper = new AdDatabaseHelper(context);
    }

    public void fetchAds() {

        // The Retrofit instance is built on the first call and kept in the static
        // RetrofitClient.retrofit, so later calls in the same process reuse its base URL.
        if (RetrofitClient.retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(context.getResources().getString(R.string.ad_url));

            Gson gson = new Gson();

            builder.addConverterFactory(GsonConverterFactory.create(gson));
            RetrofitClient.retrofit = builder.build();
        }

        AdApi service = RetrofitClient.retrofit.create(AdApi.class);

        // When no key is stored, or the stored one is empty, the finger_print_keystore resource is
        // saved and committed before the request reads it back.
        if(prefs.prefs.getString("key", "").equals("")){
            prefs.prefsEditor.putString("key",context.getResources().getString(R.string.finger_print_keystore));
            prefs.prefsEditor.commit();
        }

        Call<ResponseBody> call = service.getAds(
                prefs.prefs.getString("key", "")
        );

        // The request runs asynchronously, so fetchAds returns before any rows are stored;
        // isDataLoaded turns true only after a 200 reply has been fully processed.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i("responnyagimana","iklanberhasil");

                String jsonData;

                try {
                    // Any other status code leaves both the table and the loaddata flag unchanged.
                    if (response.code() == 200) {
                        jsonData = response.body().string();
                        JSONObject jsonObj = new JSONObject(jsonData);
                        // result and iklan are read with getString and parsed again, so each may
                        // arrive either as nested JSON or as a string holding JSON.
                        JSONObject result = new JSONObject(jsonObj.getString("result"));
                        JSONArray ads = new JSONArray(result.getString("iklan"));

                        // Old rows are deleted only after the reply parses as far as the ad array,
                        // so a malformed envelope keeps the previous ads; a field error inside the
                        // loop instead leaves just the ads inserted before it, and loaddata is not
                        // set.
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        db.delete(AdDatabaseHelper.TABLE_IKLAN, null, null);
                        db.close();

                        for (int i = 0; i < ads.length(); i++) {

                            int id = ads.getJSONObject(i).getInt("id");
                            String urlimage = ads.getJSONObject(i).getString("url_gambar");
                            String urlclick = ads.getJSONObject(i).getString("url_iklan");
                            // The server's "panjang" is the pixel width and "lebar" the pixel
                            // height.
                            String width = ads.getJSONObject(i).getString("panjang");
                            String height = ads.getJSONObject(i).getString("lebar");
                            String jenisiklan = ads.getJSONObject(i).getString("jenis_iklan");

                            db = dbHelper.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put(AdDatabaseHelper.KEY_ID, id);
                            values.put(AdDatabaseHelper.KEY_URLGAMBAR, urlimage);
                            values.put(AdDatabaseHelper.KEY_URLIKLAN, urlclick);
                            values.put(AdDatabaseHelper.KEY_PANJANG, width);
                            values.put(AdDatabaseHelper.KEY_LEBAR, height);
                            values.put(AdDatabaseHelper.KEY_JENISIKLAN, jenisiklan);
                            // Every fetched ad restarts at zero, so the rotation in getAd begins
                            // afresh after each refresh.
                            values.put(AdDatabaseHelper.KEY_JUMLAHKLIK, 0);
                            db.insert(AdDatabaseHelper.TABLE_IKLAN, null, values);
                            db.close();
                        }

                        prefs.prefsEditor.putBoolean("loaddata",true);
                        prefs.prefsEditor.commit();
                    }

                } catch (JSONException e) {
                    Log.i("errorjson",e.toString());
                } catch (Exception e) {
                    Log.i("errorbody",e.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("responnyagimana", "error "+t.getMessage());
            }
        });

    }

    /**
     * Width of the default display in pixels, the unit the size checks in showAd compare against.
     */
    public final int getScreenWidth(){

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        return point.x;
    }

    /**
     * With no stored ad of adType the view is left untouched. Only rectangle_banner and banner get
     * a size; any other type keeps width and height at 0.
     */
    public void showAd(ImageView imageView, String adType, AdLayoutParams adLayoutParams) {

        int width = 0, height = 0;

        if (dbHelper.countAds(adType) > 0) {

            AdItem adItem = dbHelper.getAd(adType);

            if (adType.equals("rectangle_banner")) {
                // The available width is a fixed fraction of the screen: a 1080 px screen gives
                // (int)(1080 × 0.714…) = 771.
                int screenWidth  = (int) (this.getScreenWidth() * 0.7142857142857143);

                int requestWidth = Integer.parseInt(adItem.width);
                int requestHeight = Integer.parseInt(adItem.height);

                // An ad that fits keeps its stored size, so 300×250 against a 771 px budget stays
                // 300×250.
                if(screenWidth >= requestWidth) {
                    width = requestWidth;
                    height = requestHeight;
                }
                else {
                    width = screenWidth;
                    // Otherwise the width shrinks to the budget and the height follows a fixed
                    // ratio rather than the stored one: a 360 px screen gives 257 wide and
                    // (int)(257 × 0.833…) = 214 high.
                    height = (int) (width * 0.8333333333333334);
                }
            }

            if (adType.equals("banner")) {
                int screenWidth  = this.getScreenWidth();

                int requestWidth = Integer.parseInt(adItem.width);
                int requestHeight = Integer.parseInt(adItem.height);

                if(screenWidth >= requestWidth) {
                    width = requestWidth;
                    height = requestHeight;
                }
                else {
                    width = screenWidth;
                    // Here the stored aspect ratio is kept: a 728×90 ad on a 720 px screen becomes
                    // 720 wide and (int)(90 / 728 × 720) = 89 high. The double cast avoids integer
                    // division, which would make the height 0.
                    height = (int) ((double) requestHeight / requestWidth * width);
                }
            }

            // Margins arrive in dp, ordered left, top, right, bottom, and need at least four
            // entries. They are converted to pixels in a copy, so the caller's array stays in dp.
            int margins[] = adLayoutParams.margins.clone();
            for (int i = 0; i < margins.length; i++) {
                margins[i] = Math.round(margins[i] * context.getResources().getDisplayMetrics().density);
            }

            // layoutType must be relative or linear; any other value leaves the view's layout
            // params unchanged while the image still loads. The Boolean flags are unboxed, so
            // every flag read in the chosen branch must be non-null.
            if(adLayoutParams.layoutType.equals("relative")) {
                RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(width, height);
                if (adLayoutParams.alignParentCenterHorizontal) imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                if (adLayoutParams.alignParentCenterVertical) imageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                imageLayoutParams.setMargins(
                        margins[0],
                        margins[1],
                        margins[2],
                        margins[3]
                );
                // An anchor id of 0 means no anchor.
                if (adLayoutParams.anchorAboveId != 0) imageLayoutParams.addRule(RelativeLayout.ABOVE, adLayoutParams.anchorAboveId);
                if (adLayoutParams.anchorBelowId != 0) imageLayoutParams.addRule(RelativeLayout.BELOW, adLayoutParams.anchorBelowId);
                if(adLayoutParams.alignParentTop) imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
                if(adLayoutParams.alignParentBottom) imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
                imageView.setLayoutParams(imageLayoutParams);
            }
            else if(adLayoutParams.layoutType.equals("linear")) {
                LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(width, height);
                if (adLayoutParams.alignParentCenterHorizontal) imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                // gravity is assigned, not combined, so with both centre flags set only
                // CENTER_VERTICAL remains; the top, bottom and anchor fields are not used for
                // linear layouts.
                if (adLayoutParams.alignParentCenterVertical) imageLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                imageLayoutParams.setMargins(
                        margins[0],
                        margins[1],
                        margins[2],
                        margins[3]
                );
                imageView.setLayoutParams(imageLayoutParams);
            }
        }

        // The row is read a second time instead of reusing the first AdItem; it is the same ad
        // unless the table changed in between.
        if (dbHelper.countAds(adType) > 0) {
            AdItem adItem = dbHelper.getAd(adType);
            // A null URL is passed on as a null Uri, while a blank one throws.
            // AdLoadCallback.onSuccess raises the stored count and attaches the click listener.
            Picasso.with(context)
                    .load(adItem.imageUrl)
                    .error(R.drawable.error_picasso)
                    .into(imageView, new AdLoadCallback(this, adItem, imageView));

        }

    }
}
