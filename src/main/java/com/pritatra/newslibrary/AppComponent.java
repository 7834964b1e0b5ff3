/*
 * Lists the targets whose @Inject members the component can fill: the application, adapters,
 * fragments, activities, the clean-up job service and the widget's views factory. Each method
 * fills an object that already exists and returns nothing, so a caller must invoke it before
 * reading any injected field.
 */
package com.pritatra.newslibrary;

import com.pritatra.newslibrary.adapter.ArticleAdapter;
import com.pritatra.newslibrary.adapter.NativeAdAdapter;
import com.pritatra.newslibrary.hubfeed.ArticleViewerFragment;
import com.pritatra.newslibrary.hubfeed.HomeFragment;
import com.pritatra.newslibrary.hubfeed.HubFeedFragment;
import com.pritatra.newslibrary.hubfeed.LatestNewsFragment;
import com.pritatra.newslibrary.hubfeed.SourceFragment;
import com.pritatra.newslibrary.service.JanitorJobService;
import com.pritatra.newslibrary.ui.activity.ArticleViewActivity;
import com.pritatra.newslibrary.ui.activity.ArticleViewerActivity;
import com.pritatra.newslibrary.ui.activity.EditSourceActivity;
import com.pritatra.newslibrary.ui.activity.EditSourceEndpointActivity;
import com.pritatra.newslibrary.ui.activity.FavoriteActivity;
import com.pritatra.newslibrary.ui.activity.HomeActivity;
import com.pritatra.newslibrary.ui.activity.HubFeedActivity;
import com.pritatra.newslibrary.ui.activity.SettingsActivity;
import com.pritatra.newslibrary.ui.activity.WebViewActivity;
import com.pritatra.newslibrary.widget.LatestArticlesWidgetRemoteViewsService;

/**
 * Fills the injected members of each target type. NewsAppComponent is the implementation.
 */
public interface AppComponent
{
  /**
   * Called once, from CoreApplication.onCreate, right after the component is built, so the
   * component exists before any screen asks for it.
   */
  void injectApplication(CoreApplication application);

  void injectArticleAdapter(ArticleAdapter articleAdapter);

  void injectNativeAdAdapter(NativeAdAdapter nativeAdAdapter);

  void injectArticleViewerFragment(ArticleViewerFragment articleViewerFragment);

  void injectHomeFragment(HomeFragment homeFragment);

  /**
   * HubFeedFragment calls this in onCreate; its lateinit fields articleService, analyticsManager
   * and firebaseManager throw UninitializedPropertyAccessException if they are read before this
   * call.
   */
  void injectHubFeedFragment(HubFeedFragment hubFeedFragment);

  void injectLatestNewsFragment(LatestNewsFragment latestNewsFragment);

  void injectSourceFragment(SourceFragment sourceFragment);

  void injectJanitorJob(JanitorJobService janitorJobService);

  void injectArticleView(ArticleViewActivity articleViewActivity);

  void injectArticleViewer(ArticleViewerActivity articleViewerActivity);

  void injectEditSource(EditSourceActivity editSourceActivity);

  void injectEditSourceEndpoint(EditSourceEndpointActivity editSourceEndpointActivity);

  void injectFavorite(FavoriteActivity favoriteActivity);

  void injectHome(HomeActivity homeActivity);

  void injectHubFeed(HubFeedActivity hubFeedActivity);

  /**
   * The target is the nested fragment instance, so this call fills the fragment's own fields, not
   * those of SettingsActivity.
   */
  void injectSettingsFragment(SettingsActivity.SettingsFragment settingsFragment);

  void injectWebView(WebViewActivity webViewActivity);

  /**
   * Also takes a nested type; the widget service must pass its factory instance, not itself.
   */
  void injectRemoteViewsFactory(LatestArticlesWidgetRemoteViewsService.ArticlesRemoteViewsFactory articlesRemoteViewsFactory);
}
