/*
 * Launches MainActivity twice against the shared AdsManager and the stub SDK classes. The first
 * launch goes through the consent request. It must end with the banner as the layout's first
 * child, an interstitial loaded, the show-consent flag cleared and ads loaded logged first.
 * Between launches, resetConsent clears the in-memory consent while the stored flag stays false.
 * So the second launch must start ads even though canRequestAds is false.
 */
package asi.education.language.learnestonian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import app.ads.AdsManager;
import app.ads.AppPreferences;

import com.google.android.gms.ads.AdView;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final AdsManager ads = AdsManager.getInstance();

    @After
    public void tearDown() {
        ads.destroyBanner();
        ads.resetConsent();
    }

    private static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Setup runs the activity to resumed; idle then delivers the callbacks the stubs posted.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void firstLaunchAsksConsentSecondStartsAdsAtOnce() {
        ActivityController<MainActivity> first = launch();
        ViewGroup layout = (ViewGroup) first.get().<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        assertTrue(layout.getChildAt(0) instanceof AdView);
        assertTrue(ads.isInterstitialLoaded());
        assertFalse(new AppPreferences(first.get()).isShowConsent());
        assertEquals("ads loaded", ShadowLog.getLogsForTag("MainActivity").get(0).msg);
        first.destroy();
        // Destroying the activity takes the banner out of its layout.
        assertEquals(0, layout.getChildCount());
        ads.resetConsent();

        launch();
        assertTrue(ads.isInterstitialLoaded());
        assertFalse(UserMessagingPlatform.getConsentInformation(first.get()).canRequestAds());
    }
}
