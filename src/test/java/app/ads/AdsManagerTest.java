/*
 * Exercises the AdsManager singleton under Robolectric against the stub SDK classes. Those stubs
 * post every callback to the main looper, so nothing is heard until idle runs them. Recorder
 * serves as all three callback types and writes each call's name into heard, so each test checks
 * the exact sequence of reports. tearDown destroys the banner and resets consent, since the
 * singleton's state would otherwise carry into the next test.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    private final AdsManager ads = AdsManager.getInstance();
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    private final StringBuilder heard = new StringBuilder();

    private class Recorder implements LoadCallback, BannerCallback, FallbackCallback {
        public void onAdLoaded() {
            heard.append("loaded ");
        }

        public void onAdFailed() {
            heard.append("failed ");
        }

        public void onFallback() {
            heard.append("fallback ");
        }
    }

    private final Recorder callback = new Recorder();

    @After
    public void tearDown() {
        ads.destroyBanner();
        ads.resetConsent();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void goOffline() {
        // With no active network, Device.isOnline returns false, so every later load, update or
        // form call in the stubs fails.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void consentRefusedByTcfAnswerIsReset() {
        // Purpose 1 is refused under GDPR, so RegionChecker forbids all ads.
        prefs.edit().putInt("IABTCF_gdprApplies", 1).putString("IABTCF_PurposeConsents", "0111111111").commit();
        ads.requestConsent(activity, callback);
        idle();
        assertEquals("failed ", heard.toString());
        // The refusal must leave the consent information unable to request ads.
        assertFalse(UserMessagingPlatform.getConsentInformation(activity).canRequestAds());
        assertFalse(ads.isInterstitialLoaded());
    }

    @Test
    public void consentUpdateOfflineStartsAdsAndReportsFailure() {
        goOffline();
        // A null callback must be tolerated; over both calls a single failure is heard.
        ads.requestConsent(activity, null);
        ads.requestConsent(activity, callback);
        idle();
        assertEquals("failed ", heard.toString());
        assertFalse(ads.isInterstitialLoaded());
    }

    @Test
    public void premiumLoadsNoInterstitial() {
        prefs.edit().putBoolean(new AppPreferences(activity).premiumKey, true).commit();
        ads.initAds(activity, callback);
        // Checked before idle: with the premium flag set, the failure is reported synchronously.
        assertEquals("failed ", heard.toString());
        idle();
        assertFalse(ads.isInterstitialLoaded());
    }

    @Test
    public void interstitialShownOnceElseFallbackAndReload() {
        ads.initAds(activity, callback);
        ads.initAds(activity, callback);
        idle();
        ads.showInterstitialOrFallback(activity, callback);
        idle();
        // Two initAds calls gave one loaded report, and the interstitial, once shown and
        // dismissed, is no longer held.
        assertEquals("loaded ", heard.toString());
        assertFalse(ads.isInterstitialLoaded());

        ads.showInterstitialOrFallback(activity, callback);
        // Checked before idle: with nothing loaded the fallback runs at once, and by the next idle
        // a new interstitial is loaded.
        assertEquals("loaded fallback ", heard.toString());
        idle();
        assertTrue(ads.isInterstitialLoaded());
    }

    @Test
    public void bannerLoadsOnceIsDetachedAndDestroyed() {
        ads.loadBanner(activity, callback);
        // The repeated call yields only one loaded report.
        ads.loadBanner(activity, callback);
        idle();
        assertEquals("loaded ", heard.toString());
        LinearLayout layout = new LinearLayout(activity);
        AdView banner = ads.takeBannerView();
        layout.addView(banner);
        assertSame(banner, ads.takeBannerView());
        // Taking the view again returns the same object and detaches it from its parent.
        assertNull(banner.getParent());

        layout.addView(banner);
        ads.initAds(activity, null);
        idle();
        ads.destroyBanner();
        // destroyBanner removes the view from the layout, and afterwards no interstitial is held
        // either.
        assertEquals(0, layout.getChildCount());
        assertFalse(ads.isInterstitialLoaded());

        goOffline();
        ads.loadBanner(activity, callback);
        idle();
        // After destroy, a new banner load is accepted; offline it reports failure.
        assertEquals("loaded failed ", heard.toString());
    }
}
