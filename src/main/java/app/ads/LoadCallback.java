/*
 * Reports whether ad startup, with or without consent, succeeded or failed.
 */
package app.ads;

public interface LoadCallback {
    void onAdLoaded();

    void onAdFailed();
}
