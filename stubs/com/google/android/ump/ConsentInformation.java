// Stand-in for Google's consent SDK (UMP), written for this project.
// Kept in memory for this process.
package com.google.android.ump;

import android.app.Activity;

import standin.Device;

public class ConsentInformation {
    // After a successful update a form is available, and consent is required unless obtained.
    boolean updated;
    boolean obtained;

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        if (!Device.isOnline(activity)) {
            Device.post(() -> onFailure.onConsentInfoUpdateFailure(new FormError(Device.NETWORK_ERROR, Device.NO_NETWORK)));
            return;
        }
        Device.post(() -> {
            updated = true;
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    public boolean isConsentFormAvailable() {
        return updated;
    }

    public boolean canRequestAds() {
        // This stub always treats consent as required; the SDK also returns true when consent is
        // not required.
        return obtained;
    }

    public void reset() {
        updated = false;
        obtained = false;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
