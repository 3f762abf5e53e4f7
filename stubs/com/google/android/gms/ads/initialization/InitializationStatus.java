// Stand-in for Google's Mobile Ads SDK, written for this project.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
