// Stand-in for the AdMob SDK (广告 SDK 的替身), not the real SDK: 只有 Ad.f_get_layout 用到的横幅尺寸.
package com.google.ads;

public class AdSize {
	/**
	 * Has no width or height, unlike the SDK's banner size.
	 */
	public static final AdSize BANNER = new AdSize();
}
