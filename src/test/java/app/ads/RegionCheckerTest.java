/*
 * Drives RegionChecker through a series of stored TCF answers and checks plain and personalized
 * ads after each one. Every store call rewrites all five keys, so earlier answers do not linger.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegionCheckerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void check(boolean ads, boolean personalized) {
        assertEquals(ads, RegionChecker.INSTANCE.canShowAds(context));
        assertEquals(personalized, RegionChecker.INSTANCE.canShowPersonalizedAds(context));
    }

    private void store(String consents, String legitimateInterests, String google) {
        // 754 zeros put the given character at position 755, vendor 755's bit; an empty argument
        // leaves the string too short, which counts as no.
        String vendors = "0".repeat(754) + google;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("IABTCF_gdprApplies", 1)
                .putString("IABTCF_PurposeConsents", consents)
                .putString("IABTCF_PurposeLegitimateInterests", legitimateInterests)
                .putString("IABTCF_VendorConsents", vendors)
                .putString("IABTCF_VendorLegitimateInterests", vendors).commit();
    }

    @Test
    public void tcfRules() {
        // Nothing is stored yet, so gdprApplies reads 0 and both checks pass.
        check(true, true);
        store("1111111111", "", "1");
        check(true, true);
        store("1", "0100001011", "1");
        // Only purpose 1 has consent. Legitimate interest at 2, 7, 9 and 10 is enough for plain
        // ads, but 3 and 4 lack consent.
        check(true, false);
        store("0111111111", "1111111111", "1");
        check(false, false);
        store("1111111111", "1111111111", "");
        check(false, false);
    }
}
