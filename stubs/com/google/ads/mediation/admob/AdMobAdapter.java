// Stand-in for Google's Mobile Ads SDK, written for this project.
// Used as a key only.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
