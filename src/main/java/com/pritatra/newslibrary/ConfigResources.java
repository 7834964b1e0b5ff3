/*
 * Holds resource ids; AdManager loads one as remote-config defaults, TrackerFactory one as tracker
 * configuration.
 */
package com.pritatra.newslibrary;

public final class ConfigResources
{
  public static final int default_remote_config = 2131951616;
  public static final int global_tracker = 2131951617;
  public static final int latest_articles_widget_info = 2131951618;
  public static final int settings = 2131951619;
}
