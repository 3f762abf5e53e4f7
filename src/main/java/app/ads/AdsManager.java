/*
 * Gathers ad consent through the User Messaging Platform, starts the Mobile Ads SDK, and loads and
 * shows one banner view and one interstitial, every request asking for non-personalized ads. A
 * caller starts with requestConsent, whose success path leads to initAds and then
 * loadInterstitial. loadBanner and showInterstitialOrFallback are called separately. The single
 * shared instance holds the current interstitial, a loading flag, the banner view and the consent
 * information, and results go back through LoadCallback and BannerCallback.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import asi.education.language.learnestonian.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Arrays;
import java.util.List;

public class AdsManager {

    /**
     * getInstance creates this on its first call, with no locking around the null check.
     */
    private static AdsManager instance = null;
    /**
     * Null until a load succeeds, and set back to null when the ad is dismissed, fails to show, or
     * destroyBanner runs; isInterstitialLoaded reads only this field.
     */
    private InterstitialAd interstitialAd;
    /**
     * True from the start of a load until its success or failure callback, so loadInterstitial
     * cannot send a second request while one is in flight.
     */
    private boolean interstitialLoading;
    private AdView bannerView;
    /**
     * Assigned by requestConsent, and read later by resetConsent and the consent-form handler; it
     * stays null until requestConsent has run.
     */
    private ConsentInformation consentInformation;

    /**
     * Both banner and interstitial requests are built here, so each one carries the npa=1 extra
     * that the AdMob adapter reads as a request for non-personalized ads.
     */
    private AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        return builder.build();
    }

    /**
     * Converts the screen width from pixels to density-independent units, which the adaptive size
     * API takes; for example 1080 px at density 2.75 gives 392.7, and the int cast truncates it to
     * 392.
     */
    private AdSize getAdaptiveBannerSize(Context context) {
        DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics(context);
        int adWidthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    public static AdsManager getInstance() {
        if (null == instance) {
            instance = new AdsManager();
        }
        return instance;
    }

    /**
     * Passed to MobileAds.initialize as its completion listener; the status is ignored and loading
     * does not wait for it.
     */
    private static void onMobileAdsInitialized(InitializationStatus initializationStatus) {
    }


    /**
     * Does nothing while an interstitial is held or loading, and the callback is then never invoked.
     */
    private void loadInterstitial(Activity activity, LoadCallback callback) {
        // Checking both fields means at most one interstitial is held or in flight at any time.
        if (interstitialAd == null && !interstitialLoading) {
            interstitialLoading = true;
            InterstitialAd.load(activity, activity.getString(R.string.admob_inter_id), buildAdRequest(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interAd) {
                    // The flag is cleared and the ad stored before the callback, so a caller
                    // reacting to onAdLoaded sees isInterstitialLoaded return true.
                    interstitialLoading = false;
                    interstitialAd = interAd;
                    if (null != callback) {
                        callback.onAdLoaded();
                    }
                    // Dropping the ad after it is dismissed or fails to show lets the next
                    // loadInterstitial call pass its guard and fetch a new one.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    System.out.println("onAdFailedToLoad");
                    interstitialLoading = false;
                    interstitialAd = null;
                    if (callback != null) {
                        callback.onAdFailed();
                    }
                }
            });
        }
    }

    /**
     * A load still in progress counts as not loaded.
     */
    public boolean isInterstitialLoaded() {
        return interstitialAd != null;
    }

    /**
     * Detaches the banner from its parent ViewGroup before destroying it, and also drops the held
     * interstitial; the next loadBanner call then builds a new banner.
     */
    public void destroyBanner() {
        if (null != bannerView) {
            if (null != bannerView.getParent()) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            bannerView.destroy();
        }
        bannerView = null;
        interstitialAd = null;
    }

    /**
     * A view can have only one parent, so the banner is removed from its current parent before the
     * caller adds it elsewhere; result is dereferenced, so loadBanner must have created a banner
     * first.
     */
    public AdView takeBannerView() {
        AdView result = bannerView;
        if (null != result.getParent()) {
            ((ViewGroup) result.getParent()).removeView(result);
        }
        return result;
    }

    /**
     * Builds and starts loading a banner only when none is held; a repeat call does nothing and
     * its callback is never invoked.
     */
    public void loadBanner(Context context, BannerCallback callback) {
        if (bannerView == null) {
            LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 17f);
            bannerView = new AdView(context);
            bannerView.setLayoutParams(adParams);
            // The size is taken from the screen width once, at creation, and kept until
            // destroyBanner discards the view.
            bannerView.setAdSize(getAdaptiveBannerSize(context));
            bannerView.setAdUnitId(context.getString(R.string.admob_banner_id));
            AdRequest adRequest = buildAdRequest();
            // Forwards each load outcome to the optional callback; with a null callback the
            // outcome is dropped.
            bannerView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(adError);
                    if (null != callback) {
                        callback.onAdFailed();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (null != callback) {
                        callback.onAdLoaded();
                    }
                }
            });
            bannerView.loadAd(adRequest);
        }
    }

    /**
     * Registers test devices and starts SDK initialization without waiting for it. It then loads
     * an interstitial only when AppUtils.shouldLoadAds allows, and otherwise reports failure at
     * once.
     */
    public void initAds(Activity activity, LoadCallback callback) {
        // The SDK serves test ads to requests from these hashed device ids.
        List<String> testDeviceIds = Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB", "4A7AB62E9780C072DE7FF166D846495E");
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // The configuration applies globally, so it is set before initialize and before any
        // request is built.
        MobileAds.setRequestConfiguration(configuration);

        MobileAds.initialize(activity, AdsManager::onMobileAdsInitialized);

        if (AppUtils.shouldLoadAds(activity)) {
            loadInterstitial(activity, callback);
        }
        else {
            if (callback != null) {
                callback.onAdFailed();
            }
        }
    }

    /**
     * Refreshes the consent status, shows the consent form when one is available and required, and
     * then moves on to initAds. The failure path calls initAds without the callback, so the caller
     * hears only onAdFailed.
     */
    public void requestConsent(Activity activity, LoadCallback callback) {
        // Set tag for under age of consent. false means users are not under age
        // of consent.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                .addTestDeviceHashedId("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setConsentDebugSettings(debugSettings)
                .setTagForUnderAgeOfConsent(false)
                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {

                    // Runs once the form closes or is skipped. It logs any form error and records
                    // that the prompt has been handled. It then calls initAds only when consent
                    // allows requests and RegionChecker permits ads, and otherwise clears stored
                    // consent and reports failure. If canRequestAds is false, the listener hears
                    // nothing.
                    private void handleConsentForm(Activity activity, LoadCallback listener, FormError formError) {
                        if (formError != null) {
                            // Consent has not been gathered.
                            Log.w("MainActivity1",
                                    String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                        }
                        AppPreferences pref = new AppPreferences(activity);
                        // This is stored even after a form error, so isShowConsent reads false
                        // afterwards.
                        pref.setShowConsent(false);
                        if (consentInformation.canRequestAds()) {
                            RegionChecker instance = RegionChecker.INSTANCE;
                            if (instance.canShowAds(activity) || instance.canShowPersonalizedAds(activity)) {
                                initAds(activity, listener);
                            } else {
                                resetConsent();
                                listener.onAdFailed();
                            }
                        }
                    }

                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        if (consentInformation.isConsentFormAvailable()) {
                            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                    activity,
                                    formError -> {
                                        handleConsentForm(activity, callback, formError);
                                    }
                            );
                        }
                        else {
                            initAds(activity, callback);
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        System.out.println("Main1 onConsentInfoUpdateFailure " + formError.getMessage());
                        // Handle the error.
                        initAds(activity, null);
                        if (callback != null) {
                            callback.onAdFailed();
                        }
                    }
                });
        // Checked right after the update request is sent, using consent stored in an earlier
        // session, so returning users can start ads without waiting for the update callbacks.
        if (consentInformation.canRequestAds()) {
            initAds(activity, callback);
        }
    }

    /**
     * Clears stored consent so that the next requestConsent asks again; before requestConsent has
     * run there is nothing to reset.
     */
    public void resetConsent() {
        if (consentInformation != null) {
            consentInformation.reset();
        }
    }

    public void showInterstitial(Activity activity) {
        // interstitialAd is dereferenced directly, so callers check isInterstitialLoaded first, as
        // showInterstitialOrFallback does.
        interstitialAd.show(activity);
    }

    /**
     * When no ad is ready, a load with no callback starts for a later call, and the fallback runs
     * at once instead of waiting for it.
     */
    public void showInterstitialOrFallback(Activity activity, FallbackCallback fallback) {
        if (isInterstitialLoaded()) {
            showInterstitial(activity);
        } else {
            loadInterstitial(activity, null);
            fallback.onFallback();
        }
    }
}
