package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the IAB TCF v2 answer that the consent platform stores in the default SharedPreferences.
 * Character N-1 of each bit string stands for purpose or vendor N; a missing or short string means
 * no.
 */
public class RegionChecker {
    public static final RegionChecker INSTANCE = new RegionChecker();

    private static final int GOOGLE_VENDOR_ID = 755;

    /**
     * Limited, non-personalized ads.
     */
    public boolean canShowAds(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return !gdprApplies(prefs)
                || (hasConsent(prefs, 1) && hasConsentOrLegitimateInterest(prefs, 2, 7, 9, 10));
    }

    public boolean canShowPersonalizedAds(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return !gdprApplies(prefs)
                || (hasConsent(prefs, 1, 3, 4) && hasConsentOrLegitimateInterest(prefs, 2, 7, 9, 10));
    }

    private boolean gdprApplies(SharedPreferences prefs) {
        return prefs.getInt("IABTCF_gdprApplies", 0) == 1;
    }

    private boolean hasBit(SharedPreferences prefs, String key, int index) {
        String bits = prefs.getString(key, "");
        return bits.length() >= index && bits.charAt(index - 1) == '1';
    }

    private boolean hasConsent(SharedPreferences prefs, int... purposes) {
        for (int purpose : purposes) {
            if (!hasBit(prefs, "IABTCF_PurposeConsents", purpose)
                    || !hasBit(prefs, "IABTCF_VendorConsents", GOOGLE_VENDOR_ID)) {
                return false;
            }
        }
        return true;
    }

    private boolean hasConsentOrLegitimateInterest(SharedPreferences prefs, int... purposes) {
        for (int purpose : purposes) {
            boolean legitimateInterest = hasBit(prefs, "IABTCF_PurposeLegitimateInterests", purpose)
                    && hasBit(prefs, "IABTCF_VendorLegitimateInterests", GOOGLE_VENDOR_ID);
            if (!hasConsent(prefs, purpose) && !legitimateInterest) {
                return false;
            }
        }
        return true;
    }
}
