// Stand-in for Google Mobile Ads (play-services-ads, not served here): ads never load.
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdClosed() {}

  public void onAdFailedToLoad(int errorCode) {}

  public void onAdLoaded() {}

  public void onAdOpened() {}
}
