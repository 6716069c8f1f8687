// Stand-in for the Google Mobile Ads AdListener: no ad network can be reached here.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdClosed() { }
}
