// Stand-in for Google Analytics v4 (play-services-analytics-impl, not served here): its trackers
// only write the hits to the log.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
  private GoogleAnalytics() {}

  /**
   * Returns a new object per call, unlike the library's singleton.
   */
  public static GoogleAnalytics getInstance(Context context) {
    return new GoogleAnalytics();
  }

  public Tracker newTracker(int configResId) {
    return new Tracker();
  }
}
