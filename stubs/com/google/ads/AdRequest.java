// 广告 SDK (AdMob) 的替身: 空的广告请求, 不连网.
package com.google.ads;

public class AdRequest {
}
