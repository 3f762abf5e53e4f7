/*
 * Called when no interstitial can be shown, so the caller falls back.
 */
package app.ads;

public interface FallbackCallback {
    void onFallback();
}
