/*
 * Mirrors layout ids from R.layout as named int constants, in alphabetical order. Each name must
 * match a layout file under res/layout or one of its qualified variants, or the reference does not
 * compile.
 */
package com.pritatra.newslibrary;

/**
 * Layout ids. Each field equals its R.layout id.
 */
public final class LayoutIds
{
  public static final int activity_edit_source = R.layout.activity_edit_source;
  public static final int activity_source_settings = R.layout.activity_source_settings;
  public static final int activity_viewer_article = R.layout.activity_viewer_article;
  public static final int fragment_edit_source = R.layout.fragment_edit_source;
  public static final int fragment_edit_source_endpoint = R.layout.fragment_edit_source_endpoint;
  public static final int fragment_source = R.layout.fragment_source;
  public static final int fragment_viewer_article = R.layout.fragment_viewer_article;
  public static final int htm5_web_view = R.layout.htm5_web_view;
  /**
   * Shares its name with IdRes.native_ad, which holds an R.id value; the two ints differ.
   */
  public static final int native_ad = R.layout.native_ad;
  public static final int native_ad_extended = R.layout.native_ad_extended;
  public static final int row_article_adapter = R.layout.row_article_adapter;
  public static final int row_article_selected_adapter = R.layout.row_article_selected_adapter;
  public static final int row_edit_source_adapter = R.layout.row_edit_source_adapter;
  public static final int row_edit_source_endpoint_adapter = R.layout.row_edit_source_endpoint_adapter;
  /**
   * Some layouts come in pairs with and without dark in the name:
   * row_latest_article_widget_adapter and row_latest_dark_article_widget_adapter, and
   * widget_latest_articles and widget_dark_latest_articles.
   */
  public static final int row_latest_article_widget_adapter = R.layout.row_latest_article_widget_adapter;
  public static final int row_latest_dark_article_widget_adapter = R.layout.row_latest_dark_article_widget_adapter;
  public static final int video_loading_progress = R.layout.video_loading_progress;
  public static final int widget_dark_latest_articles = R.layout.widget_dark_latest_articles;
  public static final int widget_latest_articles = R.layout.widget_latest_articles;
}
