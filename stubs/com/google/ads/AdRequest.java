// Stand-in for the AdMob SDK (广告 SDK 的替身), not the real SDK: 空的广告请求, 不连网.
package com.google.ads;

/**
 * Holds no ad options, unlike the SDK's request.
 */
public class AdRequest {
}
