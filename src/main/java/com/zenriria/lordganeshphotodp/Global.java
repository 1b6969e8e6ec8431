/*
 * Application subclass that fills static state shared by the whole app at process start: the
 * decrypted base URL and paths, the config store, the helpers and possibly a Volley queue.
 * fetchAdsIfDue compares the stored last check time and interval with the clock and then calls
 * fetchAds. fetchAds POSTs to baseUrl plus the decrypted ads path and package name, and
 * ConfigResponseListener handles the reply. Both static methods need onCreate to have run first,
 * because they use configStore, decryptor, appContext and baseUrl.
 */
package com.zenriria.lordganeshphotodp;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import lib.base.app.BaseApplication;
import utils.AdHelper;
import utils.AdSettings;
import utils.ConfigStore;
import utils.Decryptor;
import utils.PhotoItem;

public class Global extends BaseApplication {

    private static ServiceHelper helper;
    public static ServiceHelper getHelper() {
        return helper;
    }


    public static AdSettings config = new AdSettings();
    static ConfigStore configStore;
    private AdHelper connectivity = null;
    public static Decryptor decryptor;
    private String saltKey = "AES_KEY_PLACEHOLDER";
    private String encryptedBaseUrl = "57fc677728c86eb28c632dd23a8adaba81de52e00a19ade608b3ed5c0fc67d4c";
    private String ivKey = "AES_IV_PLACEHOLDER";
    public static String serverUrl;
    public static String baseUrl;

    public static boolean isTablet;
    public static int stickerCount = 10;
    public static boolean nonPersonalizedAds = false;

    public static String currentTime = "";
    public static String lastCheckTime = "";
    public static int intervalMinutes = 0;

    private static Context appContext;
    public static String folderName;
    public static ArrayList<PhotoItem> promotedApps = new ArrayList<>();

    // Requests the ad settings when no check was stored or the stored interval has passed.
    public static void fetchAdsIfDue(String packageName) {
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            currentTime = sdf.format(cal.getTime());

            config = configStore.loadSettings();

            // A null result keeps whatever lastCheckTime the static field already holds, which is
            // empty in a fresh process.
            if (config != null) {
                lastCheckTime = config.getLastCheckTime();
                intervalMinutes = config.getIntervalMinutes();
            }

            if (lastCheckTime.isEmpty()) {
                fetchAds(packageName);
            } else {
                Date currentDate = sdf.parse(currentTime);
                Date lastCheckDate = sdf.parse(lastCheckTime);

                // Both times use the same pattern, so the difference is exact to the second. For
                // example, a last check at 10:00:00 and now 10:45:30 gives 2,730,000 ms, then 45
                // minutes; a 30-minute interval fetches, while 60 waits.
                long timeDifference = currentDate.getTime() - lastCheckDate.getTime();
                if (timeDifference > 0) {
                    // Only a positive difference is turned into minutes; a negative one stays
                    // negative and, being below the clamped interval, does not fetch.
                    timeDifference = (timeDifference / (60 * 1000));
                }
                if (intervalMinutes < 0)
                    intervalMinutes = 0;

                    if (timeDifference >= intervalMinutes) {
                        fetchAds(packageName);
                    }

            }
        } catch (Exception ex) {
            // A stored time that does not match the pattern throws during parsing, so no fetch
            // happens.
            ex.printStackTrace();
        }
    }

    private static RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            connectivity = new AdHelper(getApplicationContext());
            helper = new ServiceHelper(getApplicationContext());
            appContext = getApplicationContext();

            configStore = new ConfigStore(getApplicationContext());
            // The decryptor must exist before the decrypt calls here and in fetchAds.
            decryptor = new Decryptor(saltKey, ivKey);
            String framesPath = new String(decryptor.decrypt(getResources().getString(R.string.lsr_frm)));

            baseUrl = new String(decryptor.decrypt(encryptedBaseUrl));
            baseUrl = baseUrl.trim();

            // Both parts are trimmed before joining, so surrounding whitespace in the decrypted
            // text does not reach the URL.
            serverUrl = baseUrl + framesPath.trim();

            folderName = getResources().getString(R.string.folder);

            // The request queue is created here when connected at startup; otherwise fetchAds
            // creates it on its first call.
            if (connectivity.isNetworkAvailable()) {
                requestQueue = Volley.newRequestQueue(getApplicationContext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void fetchAds(String packageName) {
        try {
            String adsPath = new String(decryptor.decrypt(appContext.getResources().getString(R.string.ads)));
            String settingsUrl = baseUrl + adsPath.trim() + "/" + packageName;
            // The previous settings object is dropped before the request is sent, whatever the
            // outcome of the request.
            config = new AdSettings();

            AppPackageRequest request = new AppPackageRequest(Request.Method.POST, settingsUrl,
                    new ConfigResponseListener(), new NoOpErrorListener(), packageName);

            // Covers the case where onCreate ran offline and created no queue.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(appContext);
            }
            requestQueue.add(request);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a new bundle on each call carrying npa=1, the AdMob extra that asks for
     * non-personalized ads.
     */
    public static Bundle adRequestBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        return extras;
    }
}
