/*
 * Mirrors view ids from R.id as named int constants so that other classes can refer to them
 * through this class. Each name must exist as an id in some layout or ids resource, or R.id.name
 * does not compile. The values are whatever the build assigns and can change between builds, so
 * they should not be persisted.
 */
package com.pritatra.newslibrary;

/**
 * View ids read from Java and Kotlin. Each field equals its R.id id.
 */
public final class IdRes
{
  /**
   * Fields are kept in alphabetical order of their names.
   */
  public static final int article_button_read_more = R.id.article_button_read_more;
  public static final int article_date = R.id.article_date;
  public static final int article_description = R.id.article_description;
  public static final int article_image = R.id.article_image;
  public static final int article_source = R.id.article_source;
  public static final int article_source_image = R.id.article_source_image;
  public static final int article_title = R.id.article_title;
  public static final int article_view_pager = R.id.article_view_pager;
  public static final int edit_source_add_source = R.id.edit_source_add_source;
  public static final int edit_source_list = R.id.edit_source_list;
  public static final int edit_source_restore_default = R.id.edit_source_restore_default;
  /**
   * One id can appear in several layouts; findViewById returns the first match beneath the view it
   * is called on.
   */
  public static final int empty_view = R.id.empty_view;
  public static final int fullscreen_custom_content = R.id.fullscreen_custom_content;
  public static final int home_rate_app = R.id.home_rate_app;
  public static final int home_settings = R.id.home_settings;
  public static final int home_share_app = R.id.home_share_app;
  public static final int icon_frame = R.id.icon_frame;
  public static final int latest_news_list_view = R.id.latest_news_list_view;
  public static final int latest_news_widget_progress_bar = R.id.latest_news_widget_progress_bar;
  public static final int latest_news_widget_refresh = R.id.latest_news_widget_refresh;
  public static final int main_content = R.id.main_content;
  public static final int main_content_error = R.id.main_content_error;
  /**
   * native_ad and native_ad_extended also name layouts in LayoutIds; those R.layout values are
   * different ints from these R.id ones, so the class a caller chooses decides which resource is
   * meant.
   */
  public static final int native_ad = R.id.native_ad;
  public static final int native_ad_body = R.id.native_ad_body;
  public static final int native_ad_body_placeholder = R.id.native_ad_body_placeholder;
  public static final int native_ad_call_to_action_button = R.id.native_ad_call_to_action_button;
  public static final int native_ad_extended = R.id.native_ad_extended;
  public static final int native_ad_headline = R.id.native_ad_headline;
  public static final int native_ad_headline_placeholder = R.id.native_ad_headline_placeholder;
  public static final int native_ad_image = R.id.native_ad_image;
  public static final int native_ad_media_view = R.id.native_ad_media_view;
  public static final int open_browser = R.id.open_browser;
  public static final int progress_bar_sources = R.id.progress_bar_sources;
  public static final int row_article = R.id.row_article;
  public static final int saved_for_later = R.id.saved_for_later;
  public static final int share = R.id.share;
  public static final int source_recycler_view = R.id.source_recycler_view;
  public static final int source_toggle_view = R.id.source_toggle_view;
  public static final int toolbar = R.id.toolbar;
  public static final int webview_progress_bar = R.id.webview_progress_bar;
}
