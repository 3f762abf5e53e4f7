/*
 * Static helpers: one returns the display metrics of a context's resources. The other allows ads
 * only when the premium flag is absent or false, read from the key that AppPreferences supplies.
 */
package app.ads;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

public class AppUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Ads load unless the premium flag is stored; nothing stored means not premium.
     */
    public static boolean shouldLoadAds(Context context) {
        String premiumKey = new AppPreferences(context).premiumKey;
        return !PreferenceManager.getDefaultSharedPreferences(context).getBoolean(premiumKey, false);
    }
}
