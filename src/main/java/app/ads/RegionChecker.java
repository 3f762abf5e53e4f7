/*
 * Decides from the stored TCF answer whether ads, and personalized ads, may be shown. Both public
 * checks go through allows. When GDPR does not apply, everything passes. Otherwise the named
 * purposes need consent, and purposes 2, 7, 9 and 10 need consent or legitimate interest. Each
 * purpose check also needs vendor 755's matching bit.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the IAB TCF v2 answer stored in the default SharedPreferences: character N-1 of each bit
 * string stands for purpose or vendor N, and a missing or short string means no.
 */
public class RegionChecker {
    public static final RegionChecker INSTANCE = new RegionChecker();

    private static final int GOOGLE_VENDOR_ID = 755;

    /** Limited, non-personalized ads. */
    public boolean canShowAds(Context context) {
        return allows(context, 1);
    }

    public boolean canShowPersonalizedAds(Context context) {
        return allows(context, 1, 3, 4);
    }

    private boolean allows(Context context, int... consentPurposes) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing gdprApplies reads as 0, so with no TCF answer stored both checks pass.
        return prefs.getInt("IABTCF_gdprApplies", 0) != 1
                || (hasConsent(prefs, consentPurposes) && hasConsentOrLegitimateInterest(prefs, 2, 7, 9, 10));
    }

    private boolean hasBit(SharedPreferences prefs, String key, int index) {
        String bits = prefs.getString(key, "");
        // The length test keeps charAt in range: vendor 755 needs a string of at least 755
        // characters, else it counts as no.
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
            // Example: purpose 2 with consent bit 0 still passes if the legitimate-interest bits
            // at 2 and at 755 are both 1.
            if (!hasConsent(prefs, purpose) && !legitimateInterest) {
                return false;
            }
        }
        return true;
    }
}
