package com.pritatra.newslibrary.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritatra.newslibrary.ConfigResources;
import com.pritatra.newslibrary.ResourceIds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class AdManager {
  private final Context context;
  private final SharedPreferences prefs;
  private FirebaseRemoteConfig remoteConfig;

  /** Listener to let know when interstitial ad has been closed */
  public interface AdClosedListener {
    void onAdClosed();
  }

  public AdManager(Context context) {
    this.context = context;

    // Counters are stored in this private file, one long per adId key.
    this.prefs = this.context.getSharedPreferences("AD_KEY", Context.MODE_PRIVATE);
    this.remoteConfig = FirebaseRemoteConfig.getInstance();
    // Defaults are set before the fetch, so reads return the defaults until fetched values are in
    // place.
    remoteConfig.setDefaults(ConfigResources.default_remote_config);
    // The argument is a cache expiry in seconds, so values fetched within the last hour are
    // reused.
    remoteConfig.fetch(3600).addOnCompleteListener(new OnCompleteListener<Void>() {
      @Override
      public final void onComplete(Task<Void> it) {
        // An OnCompleteListener runs after both successful and failed fetches.
        remoteConfig.activateFetched();
      }
    });
  }

  /**
   * This joins the fixed prefix and the label with a slash. For example, a label "X" gives
   * "ca-app-pub-0000000000000000/X".
   */
  private final String getAdUnitId(String adId) {
    return String.format("%s/%s", "ca-app-pub-0000000000000000", adId);
  }

  /** Increments shared preference [adId] counter by one */
  private final void incrementCounter(String adId) {
    // A missing key counts as 1, as in shouldShowAd, so the first increment stores 2.
    long adCounter = prefs.getLong(adId, 1L) + 1;
    prefs.edit().putLong(adId, adCounter).apply();
  }

  /** Returns the shown frequency of an ad specified by its [key] */
  public final int getFrequency(String key) {
    // The result is narrowed to int, so any high bits are dropped.
    return (int) remoteConfig.getLong(key);
  }

  /**
   * Returns if it should show an ad based on its [adId] and the frequency specified on the firebase remote config
   */
  private final boolean shouldShowAd(String adId) {
    // The hashCode switch is only a shortcut. The equals check guards against collisions, and any
    // other adId returns false.
    switch (adId.hashCode()) {
      case 165831363:
        if (adId.equals("INTERSTITIAL_ARTICLE")) {
          int frequency = (int) remoteConfig.getLong("INTERSTITIAL_ARTICLE");
          // An unset counter reads as 1, here and in incrementCounter. With frequency 1 the first
          // check is already due. A frequency of 0 makes the % throw ArithmeticException.
          long adCounter = prefs.getLong(adId, 1L);
          // This is due on every multiple of the frequency. With frequency 3, counters 3 and 6 are
          // due and 4 is not.
          return adCounter % frequency == 0;
        }
        break;
      case 2041962638:
        if (adId.equals("INTERSTITIAL_SOURCE")) {
          int frequency = (int) remoteConfig.getLong("INTERSTITIAL_SOURCE");
          long adCounter = prefs.getLong(adId, 1L);
          return adCounter % frequency == 0;
        }
        break;
    }

    return false;
  }

  public final AdRequest buildAdRequest() {
    return new AdRequest.Builder()
      .addTestDevice("ED158B3F19A0C77A68B14B79E35C63A7")
      .addTestDevice("1FFDC8A3A03472C9DBBC44F410046962")
      .addTestDevice("F9F8C719FE962257DDB3C6456EEB4965")
      .addTestDevice("59856D6C86D2AE41FE6FA9133D4BA596")
      .addTestDevice("E4369984B5394C1208452272A38C20BC")
      .addTestDevice("1F87DB2740BE5719B81D92C5D7DFB77A")
      .addTestDevice("5EEE1674CCDA19F7D371FC495CD3BBB4")
      .addTestDevice("F74194CF8D30A56EC3621FE0F1637AE4")
      .addTestDevice("642BF70B5F7E26C95B0B0D72FC7D55D8")
      .addTestDevice("CDF59D8D8CB488AA017A6A90BBBB5DF2")
      .addTestDevice("C2F1FEFD912EE96ADA31621472F482D7")
      .addTestDevice("7067F502BB1848ADA3CBE4CAF95980FA")
      .addTestDevice("8C640DEF25E17A62A1A8623C89C87E78")
      .build();
  }

  /**
   * Creates an interstitial ad specified by the [adId] if it is due to be shown, otherwise
   * returns null. When the ad is closed it calls the [adClosedListener] to notify about it.
   */
  public final InterstitialAd createInterstitial(final String adId, final AdClosedListener adClosedListener) {
    // Callers must handle null, which is returned whenever the ad is not due.
    if (!shouldShowAd(adId)) {
      return null;
    }

    final InterstitialAd interstitial = new InterstitialAd(context);

    String adUnitId = "";

    // shouldShowAd has already rejected every other adId, so one branch here always replaces the
    // empty adUnitId.
    switch (adId.hashCode()) {
      case 165831363:
        if (adId.equals("INTERSTITIAL_ARTICLE")) {
          String adLabel = context.getString(ResourceIds.ita);
          adUnitId = getAdUnitId(adLabel);
        }
        break;
      case 2041962638:
        if (adId.equals("INTERSTITIAL_SOURCE")) {
          String adLabel = context.getString(ResourceIds.its);
          adUnitId = getAdUnitId(adLabel);
        }
        break;
    }

    interstitial.setAdUnitId(adUnitId);
    interstitial.loadAd(buildAdRequest());

    interstitial.setAdListener(new AdListener() {

      @Override
      public void onAdClosed() {
        super.onAdClosed();
        adClosedListener.onAdClosed();
      }

      @Override
      public void onAdOpened() {
        super.onAdOpened();
        // The counter moves past a due multiple only through this callback, not when the ad is
        // created.
        incrementCounter(adId);
      }

    });

    return interstitial;
  }

  /** Creates a native ad loader builder for the ad specified by the [adId] */
  public final AdLoader.Builder createNativeAd(String adId) {
    // An adId matching no branch passes the empty string to the builder unchanged. No frequency
    // check applies to native ads.
    String adUnitId = "";

    switch (adId.hashCode()) {
      case -1546843037:
        if (adId.equals("NATIVE_LATEST_NEWS")) {
          String adLabel = context.getString(ResourceIds.nal);
          adUnitId = getAdUnitId(adLabel);
        }
        break;
      case -361501189:
        if (adId.equals("NATIVE_NEWS")) {
          String adLabel = context.getString(ResourceIds.nan);
          adUnitId = getAdUnitId(adLabel);
        }
        break;
      case 642030915:
        if (adId.equals("NATIVE_SOURCE")) {
          String adLabel = context.getString(ResourceIds.nas);
          adUnitId = getAdUnitId(adLabel);
        }
        break;
    }

    return new AdLoader.Builder(context, adUnitId);
  }

  /**
   * Counts the exhibition of an ad specified by its [adId]. If it has reached its
   * exhibition frequency the counter is left unchanged.
   */
  public final void countAdView(String adId) {
    // The counter stops once it reaches a due multiple. With frequency 3 the calls see 1, 2, 3
    // and store 2, 3, then leave 3 until the interstitial callback moves it on. Any adId that
    // shouldShowAd does not recognise is incremented on every call.
    if (!shouldShowAd(adId)) {
      incrementCounter(adId);
    }
  }

}
