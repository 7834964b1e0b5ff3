// Stand-in for Google Mobile Ads (play-services-ads, not served here): no ad is ever loaded, so
// nothing creates one.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
  public interface OnUnifiedNativeAdLoadedListener {
    void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
  }

  public abstract NativeAd.Image getIcon();

  public abstract String getHeadline();

  public abstract String getBody();

  public abstract String getCallToAction();
}
