// Stand-in for Google Analytics v4 (play-services-analytics-impl, not served here): writes each
// hit to the log.
package com.google.android.gms.analytics;

import android.util.Log;
import java.util.Map;

public class Tracker {
  public void send(Map<String, String> hit) {
    Log.i("Analytics", String.valueOf(hit));
  }
}
