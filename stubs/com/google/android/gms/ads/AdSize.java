// Stand-in for Google's Mobile Ads SDK, written for this project.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The given width in dp; 50 dp high below 728 dp, 90 dp from 728 dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The context is unused here; the SDK sizes the height to the device.
        return new AdSize(width, width < 728 ? 50 : 90);
    }
}
