// Stand-in for the Google Mobile Ads interstitial: no ad network can be reached here. A load
// always succeeds; show() has nothing to show, so the ad closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private boolean loaded;
	private AdListener listener;
	
	public InterstitialAd(Context context) { }
	
	public void setAdUnitId(String adUnitId) { }
	
	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
	
	public void loadAd(AdRequest request) {
		// Marks the ad ready at once with no callback, unlike the real InterstitialAd, which loads
		// in the background.
		loaded = true;
	}
	
	public boolean isLoaded() {
		return loaded;
	}
	
	public void show() {
		if ( !loaded)
			return;
		// The real class shows a full-screen ad and calls onAdClosed only when the user dismisses
		// it.
		Log.i("InterstitialAd", "shown");
		loaded = false;
		if ( listener != null)
			listener.onAdClosed();
	}
}
