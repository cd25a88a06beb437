// Stand-in for Google Mobile Ads' InterstitialAd, which no registry here serves:
// there is no ad network here, so an ad never loads, isLoaded() stays false and the listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public boolean isLoaded() {
		return false;
	}

	/**
	 * Does nothing here; Google's show() displays a loaded ad full screen.
	 */
	public void show() {
	}

}
