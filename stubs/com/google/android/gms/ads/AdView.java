// Stand-in for Google's Mobile Ads SDK, written for this project.
// A plain View that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import standin.Device;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Size and unit ID are ignored here, and loadAd runs without them, while the SDK throws when
     * either is unset.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        boolean online = Device.isOnline(getContext());
        Device.post(() -> {
            if (adListener == null) {
                return;
            }
            if (online) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(new LoadAdError(Device.NETWORK_ERROR, Device.NO_NETWORK));
            }
        });
    }

    public void destroy() {
        adListener = null;
    }
}
