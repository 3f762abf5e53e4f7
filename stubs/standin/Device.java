// Shared by the stand-ins for Google's Mobile Ads SDK and consent SDK, written for this project:
// whether the device has a connected network, and callbacks posted to the main looper.
package standin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class Device {
    public static final int NETWORK_ERROR = 2;
    public static final String NO_NETWORK = "No network connection";

    public static boolean isOnline(Context context) {
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
