// Stand-in for Google's consent SDK (UMP), written for this project.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

import standin.Device;

public class UserMessagingPlatform {
    private static final ConsentInformation consentInformation = new ConsentInformation();

    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }

    // The form stands for a person who answered it; it writes no TCF answer.
    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        ConsentForm.OnConsentFormDismissedListener listener) {
        if (!Device.isOnline(activity)) {
            Device.post(() -> listener.onConsentFormDismissed(new FormError(Device.NETWORK_ERROR, Device.NO_NETWORK)));
            return;
        }
        // No form is shown here; consent is marked obtained at once, where the SDK shows a form to
        // the user.
        if (consentInformation.updated && !consentInformation.obtained) {
            consentInformation.obtained = true;
        }
        Device.post(() -> listener.onConsentFormDismissed(null));
    }
}
