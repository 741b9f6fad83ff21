/* Stand-in for the ad SDK (com.google.android.gms.ads), which cannot be had here: no ad is ever loaded or shown. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public boolean isLoaded() {
		// Always false in this stub, whereas the SDK's returns true once an ad has loaded.
		return false;
	}

	public void show() {
	}
}
