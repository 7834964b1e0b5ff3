/*
 * Kotlin zero-argument function that AnalyticsTracker wraps in lazy, so invoke builds the tracker
 * from the global_tracker configuration on first use.
 */
package com.pritatra.newslibrary.services;

import android.content.Context;

import com.pritatra.newslibrary.ConfigResources;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Lazily creates the global analytics tracker */
final class TrackerFactory extends Lambda<Tracker> implements Function0<Tracker> {
  final Context context;

  TrackerFactory(Context context) {
    // Passes an arity of zero to Kotlin's Lambda base, matching Function0.
    super(0);
    this.context = context;
  }

  @Override
  public final Tracker invoke() {
    return GoogleAnalytics.getInstance(this.context).newTracker(ConfigResources.global_tracker);
  }
}
