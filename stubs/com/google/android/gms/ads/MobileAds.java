// Stand-in for Google's Mobile Ads SDK, written for this project.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import standin.Device;

public class MobileAds {
    /**
     * The configuration is dropped here; the SDK applies it to later requests.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Device.post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
