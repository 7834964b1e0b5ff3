package com.pritatra.newslibrary.services;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Tracks analytics events */
public final class AnalyticsTracker {
  /**
   * The tracker is built on the first getTracker call only. Kotlin's default lazy is
   * synchronized, so concurrent first calls still build it once.
   */
  private final Lazy<Tracker> trackerLazy;

  public AnalyticsTracker(Context context) {
    this.trackerLazy = LazyKt.lazy(new TrackerFactory(context));
  }

  private final Tracker getTracker() {
    return this.trackerLazy.getValue();
  }

  /** Sends an event specified by the [category], [action], [label] and [value] */
  private final void sendEvent(
    String category,
    String action,
    String label,
    long value) {

    Tracker tracker = getTracker();

    // If no tracker is available, the event is dropped without an error.
    if (tracker != null) {
      HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
      builder.setCategory(category);
      builder.setAction(action);
      builder.setLabel(label);
      builder.setValue(value);
      tracker.send(builder.build());
    }
  }

  /** Tracks an event specified by [category] and [action]  */
  public final void trackEvent(String category, String action) {
    // When no label is given, the label is sent as null and the value as 0.
    sendEvent(category, action, null, 0);
  }

  /** Tracks an event specified by [category], [action] and [label]  */
  public final void trackEventWithLabel(String category, String action, String label) {
    // The value is always 0 for events sent through this public method.
    sendEvent(category, action, label, 0);
  }

}
