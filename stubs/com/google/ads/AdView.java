// Stand-in for the AdMob SDK (广告 SDK 的替身), not the real SDK: 只是一个空白 View, 让 Ad.f_get_layout 能放进布局里, 不请求也不显示广告.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	/**
	 * Does nothing here; the SDK's loadAd fetches and shows an ad.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
