/*
 * Stand-in for the ad service's AdView, which no registry reached here serves. It is a plain View
 * that a layout inflates as the ad slot; it fetches and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The stub does nothing here, while the real AdView requests and shows an ad.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
