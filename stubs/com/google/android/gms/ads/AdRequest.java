// Stand-in for the Google Mobile Ads AdRequest: no ad network can be reached here.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
