/*
 * Stand-in for the ad request of Google's Mobile Ads SDK (com.google.android.gms:play-services-ads),
 * which the package registries here don't serve: a plain request made by its Builder, which
 * AdView's stand-in takes.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
