package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online before ads, settings or frames are asked for.
 */
public class AdHelper {
    private final Context context;

    public AdHelper(Context context) {
        this.context = context;
    }

    /**
     * Only tells whether a network is connected, not whether the servers can be reached; no active
     * network counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
