// 广告 SDK (AdMob) 的替身: 只有 Ad.f_get_layout 用到的横幅尺寸.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
