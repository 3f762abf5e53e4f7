// Stand-in for Google's Mobile Ads SDK, written for this project.
package com.google.android.gms.ads;

/**
 * Unlike the SDK's AdError, this stub has no getters, so code and message cannot be read.
 */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
