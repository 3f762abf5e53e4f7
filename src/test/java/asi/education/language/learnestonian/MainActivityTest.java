package asi.education.language.learnestonian;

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

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final AdsManager ads = AdsManager.getInstance();

    @After
    public void tearDown() {
        ads.destroyBanner();
        ads.resetConsent();
    }

    private ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void firstLaunchRunsConsentFlowAndSecondStartsAdsAtOnce() {
        ActivityController<MainActivity> first = launch();
        MainActivity activity = first.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) content.getChildAt(0);
        assertTrue(layout.getChildAt(0) instanceof AdView);
        assertTrue(ads.isInterstitialLoaded());
        assertFalse(new AppPreferences(activity).isShowConsent());

        first.destroy();
        assertFalse(ads.isInterstitialLoaded());
        assertFalse(layout.getChildCount() > 0);
        ads.resetConsent();

        launch();
        assertTrue(ads.isInterstitialLoaded());
        assertFalse("no consent flow ran", UserMessagingPlatform.getConsentInformation(activity).canRequestAds());
    }
}
