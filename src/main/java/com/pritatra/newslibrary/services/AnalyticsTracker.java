package com.pritatra.newslibrary.services;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/** Tracks analytics events */
public final class AnalyticsTracker {
  static final KProperty[] trackerProperties = new KProperty[] {
    Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(com.pritatra.newslibrary.services.AnalyticsTracker.class), "tracker", "getTracker()Lcom/google/android/gms/analytics/Tracker;"))
  };

  static {
    Companion companion = new Companion(null);
  }

  /**
   * The tracker is built on the first getTracker2 call only. Kotlin's default lazy is
   * synchronized, so concurrent first calls still build it once.
   */
  private final Lazy trackerLazy;

  public static final class Companion {
    private Companion() {
    }

    public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }

  public AnalyticsTracker(Context context) {
    this.trackerLazy = LazyKt.lazy(new com.pritatra.newslibrary.services.TrackerFactory(context));
  }

  private final Tracker getTracker2() {
    Lazy lazy = this.trackerLazy;
    KProperty property = trackerProperties[0];
    return (Tracker)lazy.getValue();
  }

  /** Sends an event specified by the [category], [action], [label] and [value] */
  private final void sendEvent(
    String category,
    String action,
    String label,
    long value) {

    Tracker tracker = getTracker2();

    // If no tracker is available, the event is dropped without an error.
    if (tracker != null) {
      com.google.android.gms.analytics.HitBuilders.EventBuilder builder = new com.google.android.gms.analytics.HitBuilders.EventBuilder();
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
