/* Stand-in for the ad SDK (com.google.android.gms.ads), which cannot be had here: no ad is ever loaded or shown. */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
