/*
 * Holds int IDs for five array resources; image_text_colors is set in the static initializer, so
 * unlike the other four it is not a compile-time constant.
 */
package com.pritatra.newslibrary;

public final class ArrayResources {
  public static final int image_text_colors;

  public static final int pref_remove_articles_entries = 2130903041;

  public static final int pref_remove_articles_values = 2130903042;

  public static final int pref_startup_screen_entries = 2130903043;

  public static final int pref_startup_screen_values = 2130903044;

  static {
    image_text_colors = 2130903040;
  }
}
