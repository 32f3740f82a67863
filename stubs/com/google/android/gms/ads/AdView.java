/*
 * Stand-in for the ad view of Google's Mobile Ads SDK (com.google.android.gms:play-services-ads),
 * which the package registries here don't serve and which is not rebuilt: a plain view that the
 * layouts inflate and whose loadAd takes the request. It shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
