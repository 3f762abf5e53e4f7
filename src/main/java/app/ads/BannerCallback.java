/*
 * Told whether a banner load succeeded, so its view can be taken.
 */
package app.ads;

public interface BannerCallback {
    void onAdLoaded();

    void onAdFailed();
}
