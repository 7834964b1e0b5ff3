/*
 * Builds the app's shared services and hands them out through Dagger. Builder takes one AppModule,
 * build() checks it and calls the private constructor, and initialize() turns nine module
 * factories into memoizing providers. Each public inject method forwards to a private helper,
 * which fetches the needed services from those providers and sets them on the given object through
 * its injector class. Every provider is wrapped in DoubleCheck, so each service is created at most
 * once per component, on its first get(), and every later target receives that same object.
 */
package com.pritatra.newslibrary;

import com.pritatra.newslibrary.repository.ArticleRepository;
import com.pritatra.newslibrary.repository.FavoritesRepository;
import com.pritatra.newslibrary.repository.SourceRepository;
import com.pritatra.newslibrary.repository.TopSourcesProvider;
import com.pritatra.newslibrary.services.AdManager;
import com.pritatra.newslibrary.services.AnalyticsTracker;
import com.pritatra.newslibrary.services.FirebaseManager;
import com.pritatra.newslibrary.service.ArticleLoader;
import com.pritatra.newslibrary.service.JanitorJobService;
import com.pritatra.newslibrary.service.JanitorJobServiceInjector;
import com.pritatra.newslibrary.service.XmlService;
import com.pritatra.newslibrary.ui.activity.ArticleViewActivity;
import com.pritatra.newslibrary.ui.activity.ArticleViewActivityMembersInjector;
import com.pritatra.newslibrary.ui.activity.ArticleViewerActivity;
import com.pritatra.newslibrary.ui.activity.ArticleViewerActivityMembersInjector;
import com.pritatra.newslibrary.ui.activity.EditSourceActivity;
import com.pritatra.newslibrary.ui.activity.EditSourceActivityMembersInjector;
import com.pritatra.newslibrary.ui.activity.EditSourceEndpointActivity;
import com.pritatra.newslibrary.ui.activity.EditSourceEndpointActivityMembersInjector;
import com.pritatra.newslibrary.ui.activity.FavoriteActivity;
import com.pritatra.newslibrary.ui.activity.FavoriteActivityMembersInjector;
import com.pritatra.newslibrary.ui.activity.HomeActivity;
import com.pritatra.newslibrary.ui.activity.HomeActivityMembersInjector;
import com.pritatra.newslibrary.ui.activity.HubFeedActivity;
import com.pritatra.newslibrary.ui.activity.HubFeedActivityMembersInjector;
import com.pritatra.newslibrary.ui.activity.SettingsActivity;
import com.pritatra.newslibrary.ui.activity.SettingsFragmentMembersInjector;
import com.pritatra.newslibrary.ui.activity.WebViewActivity;
import com.pritatra.newslibrary.ui.activity.WebViewActivityMembersInjector;
import com.pritatra.newslibrary.adapter.ArticleAdapter;
import com.pritatra.newslibrary.adapter.ArticleAdapterInjector;
import com.pritatra.newslibrary.adapter.ListAdapterInjector;
import com.pritatra.newslibrary.adapter.NativeAdAdapter;
import com.pritatra.newslibrary.hubfeed.ArticleViewerFragment;
import com.pritatra.newslibrary.hubfeed.HomeFragment;
import com.pritatra.newslibrary.hubfeed.HubFeedFragment;
import com.pritatra.newslibrary.hubfeed.LatestNewsFragment;
import com.pritatra.newslibrary.hubfeed.ProviderMembersInjector;
import com.pritatra.newslibrary.hubfeed.ServiceMembersInjector;
import com.pritatra.newslibrary.hubfeed.ServiceTaskMembersInjector;
import com.pritatra.newslibrary.hubfeed.SourceEndpointMembersInjector;
import com.pritatra.newslibrary.hubfeed.SourceFragment;
import com.pritatra.newslibrary.hubfeed.SourceMembersInjector;
import com.pritatra.newslibrary.widget.ArticlesViewsFactoryInjector;
import com.pritatra.newslibrary.widget.LatestArticlesWidgetRemoteViewsService;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Reached only through builder(), since the constructor is private. Each build() call initializes
 * a fresh set of DoubleCheck providers, so memoization does not carry across component instances.
 */
public final class NewsAppComponent implements AppComponent {
  /**
   * Set only in initialize(). Like the eight fields below, it holds a DoubleCheck wrapper, so
   * get() builds the object on the first call and returns that same object afterward, even when
   * first calls race on different threads.
   */
  private Provider<FirebaseManager> firebaseManagerProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<SourceRepository> sourceRepositoryProvider;

  private Provider<FavoritesRepository> favoritesRepositoryProvider;

  private Provider<AdManager> adManagerProvider;

  private Provider<ArticleRepository> articleRepositoryProvider;

  private Provider<ArticleLoader> articleLoaderProvider;

  private Provider<TopSourcesProvider> topSourcesProviderProvider;

  private Provider<XmlService> xmlServiceProvider;

  /**
   * Builder.build() is the only caller and has already rejected a missing AppModule, so
   * initialize() never receives null from there.
   */
  private NewsAppComponent(AppModule appModule) {
    initialize(appModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * DoubleCheck.provider only wraps the factory it is given and calls no get(), so the nine
   * assignments may run in any order. Construction of each service waits for the first inject
   * helper that needs it.
   */
  private void initialize(final AppModule appModule) {
    // Every create() call receives the same appModule, so all nine factories draw from one module
    // instance.
    this.firebaseManagerProvider = DoubleCheck.provider(PreferencesModule.create(appModule));
    this.analyticsTrackerProvider = DoubleCheck.provider(RepositoryModule.create(appModule));
    this.sourceRepositoryProvider = DoubleCheck.provider(DaoModule.create(appModule));
    this.favoritesRepositoryProvider = DoubleCheck.provider(ApiModule.create(appModule));
    this.adManagerProvider = DoubleCheck.provider(DatabaseModule.create(appModule));
    this.articleRepositoryProvider = DoubleCheck.provider(CacheModule.create(appModule));
    this.articleLoaderProvider = DoubleCheck.provider(SyncModule.create(appModule));
    this.topSourcesProviderProvider = DoubleCheck.provider(WidgetModule.create(appModule));
    this.xmlServiceProvider = DoubleCheck.provider(ServiceModule.create(appModule));
  }

  @Override
  public void injectApplication(CoreApplication application) {}

  /**
   * Each public inject method forwards to the private helper with the same name plus 2 and
   * discards the returned instance. The target is changed in place, so callers need no return
   * value.
   */
  @Override
  public void injectArticleAdapter(ArticleAdapter articleAdapter) {
    injectArticleAdapter2(articleAdapter);
  }

  @Override
  public void injectNativeAdAdapter(NativeAdAdapter nativeAdAdapter) {
    injectNativeAdAdapter2(nativeAdAdapter);
  }

  @Override
  public void injectArticleViewerFragment(ArticleViewerFragment articleViewerFragment) {
    injectArticleViewerFragment2(articleViewerFragment);
  }

  @Override
  public void injectHomeFragment(HomeFragment homeFragment) {
    injectHomeFragment2(homeFragment);
  }

  @Override
  public void injectHubFeedFragment(HubFeedFragment hubFeedFragment) {
    injectHubFeedFragment2(hubFeedFragment);
  }

  @Override
  public void injectLatestNewsFragment(LatestNewsFragment latestNewsFragment) {
    injectLatestNewsFragment2(latestNewsFragment);
  }

  @Override
  public void injectSourceFragment(SourceFragment sourceFragment) {
    injectSourceFragment2(sourceFragment);
  }

  @Override
  public void injectJanitorJob(JanitorJobService janitorJobService) {
    injectJanitorJob2(janitorJobService);
  }

  @Override
  public void injectArticleView(ArticleViewActivity articleViewActivity) {
    injectArticleView2(articleViewActivity);
  }

  @Override
  public void injectArticleViewer(ArticleViewerActivity articleViewerActivity) {
    injectArticleViewer2(articleViewerActivity);
  }

  @Override
  public void injectEditSource(EditSourceActivity editSourceActivity) {
    injectEditSource2(editSourceActivity);
  }

  @Override
  public void injectEditSourceEndpoint(EditSourceEndpointActivity editSourceEndpointActivity) {
    injectEditSourceEndpoint2(editSourceEndpointActivity);
  }

  @Override
  public void injectFavorite(FavoriteActivity favoriteActivity) {
    injectFavorite2(favoriteActivity);
  }

  @Override
  public void injectHome(HomeActivity homeActivity) {
    injectHome2(homeActivity);
  }

  @Override
  public void injectHubFeed(HubFeedActivity hubFeedActivity) {
    injectHubFeed2(hubFeedActivity);
  }

  @Override
  public void injectSettingsFragment(SettingsActivity.SettingsFragment settingsFragment) {
    injectSettingsFragment2(settingsFragment);
  }

  @Override
  public void injectWebView(WebViewActivity webViewActivity) {
    injectWebView2(webViewActivity);
  }

  @Override
  public void injectRemoteViewsFactory(LatestArticlesWidgetRemoteViewsService.ArticlesRemoteViewsFactory articlesRemoteViewsFactory) {
    injectRemoteViewsFactory2(articlesRemoteViewsFactory);
  }

  /**
   * Any get() below may be the first one, so it constructs that object at this point.
   */
  private ArticleAdapter injectArticleAdapter2(ArticleAdapter instance) {
    // If neither service exists yet, the AdManager is constructed before the SourceRepository,
    // because of the order of these two lines.
    ArticleAdapterInjector.injectAdManager(instance, adManagerProvider.get());
    ArticleAdapterInjector.injectSourceRepository(instance, sourceRepositoryProvider.get());
    return instance;
  }

  /**
   * Takes the same AdManager singleton that ArticleAdapter receives.
   */
  private NativeAdAdapter injectNativeAdAdapter2(NativeAdAdapter instance) {
    ListAdapterInjector.injectAdManager(instance, adManagerProvider.get());
    return instance;
  }

  private ArticleViewerFragment injectArticleViewerFragment2(ArticleViewerFragment instance) {
    // All three services go through SourceMembersInjector. The SourceRepository here is the same
    // object given to ArticleAdapter, SourceFragment, JanitorJobService and the two source-editing
    // activities.
    SourceMembersInjector.injectFirebaseManager(instance, firebaseManagerProvider.get());
    SourceMembersInjector.injectAnalyticsManager(instance, analyticsTrackerProvider.get());
    SourceMembersInjector.injectSourceRepository(instance, sourceRepositoryProvider.get());
    return instance;
  }

  private HomeFragment injectHomeFragment2(HomeFragment instance) {
    // Receives just FirebaseManager and AnalyticsTracker, the same pair that HomeActivity,
    // SettingsFragment and WebViewActivity get.
    SourceEndpointMembersInjector.injectFirebaseManager(instance, firebaseManagerProvider.get());
    SourceEndpointMembersInjector.injectAnalyticsManager(instance, analyticsTrackerProvider.get());
    return instance;
  }

  private HubFeedFragment injectHubFeedFragment2(HubFeedFragment instance) {
    ServiceMembersInjector.injectFirebaseManager(instance, firebaseManagerProvider.get());
    ServiceMembersInjector.injectAnalyticsManager(instance, analyticsTrackerProvider.get());
    // The ArticleLoader is passed through injectArticleService. LatestNewsFragment receives that
    // same ArticleLoader instance.
    ServiceMembersInjector.injectArticleService(instance, articleLoaderProvider.get());
    return instance;
  }

  /**
   * The TopSourcesProvider here is the one the widget factory also shares.
   */
  private LatestNewsFragment injectLatestNewsFragment2(LatestNewsFragment instance) {
    // Setters from two injector classes are combined here. The first pair comes from
    // SourceEndpointMembersInjector, and the loader and top sources come from
    // ServiceTaskMembersInjector.
    SourceEndpointMembersInjector.injectFirebaseManager(instance, firebaseManagerProvider.get());
    SourceEndpointMembersInjector.injectAnalyticsManager(instance, analyticsTrackerProvider.get());
    ServiceTaskMembersInjector.injectArticleService(instance, articleLoaderProvider.get());
    ServiceTaskMembersInjector.injectTopSourceRepository(instance, topSourcesProviderProvider.get());
    return instance;
  }

  private SourceFragment injectSourceFragment2(SourceFragment instance) {
    SourceEndpointMembersInjector.injectFirebaseManager(instance, firebaseManagerProvider.get());
    SourceEndpointMembersInjector.injectAnalyticsManager(instance, analyticsTrackerProvider.get());
    // Receives four services in total. The AdManager and SourceRepository go through
    // ProviderMembersInjector after the Firebase and analytics pair.
    ProviderMembersInjector.injectAdManager(instance, adManagerProvider.get());
    ProviderMembersInjector.injectSourceRepository(instance, sourceRepositoryProvider.get());
    return instance;
  }

  private JanitorJobService injectJanitorJob2(JanitorJobService instance) {
    // Gets only the two repositories, with no tracker or Firebase service. Its ArticleRepository
    // is the one that ArticleViewerActivity and the widget factory also get.
    JanitorJobServiceInjector.injectSourceRepository(instance, sourceRepositoryProvider.get());
    JanitorJobServiceInjector.injectArticleRepository(instance, articleRepositoryProvider.get());
    return instance;
  }

  private ArticleViewActivity injectArticleView2(ArticleViewActivity instance) {
    // Only the AnalyticsTracker is set; this activity is given no FirebaseManager.
    ArticleViewActivityMembersInjector.injectAnalyticsManager(instance, analyticsTrackerProvider.get());
    return instance;
  }

  private ArticleViewerActivity injectArticleViewer2(ArticleViewerActivity instance) {
    // With five services, this is the widest injection in the component. The FavoritesRepository
    // goes to just this activity and FavoriteActivity, so both see the same favorites object.
    ArticleViewerActivityMembersInjector.injectAdManager(instance, adManagerProvider.get());
    ArticleViewerActivityMembersInjector.injectFirebaseManager(instance, firebaseManagerProvider.get());
    ArticleViewerActivityMembersInjector.injectAnalyticsManager(instance, analyticsTrackerProvider.get());
    ArticleViewerActivityMembersInjector.injectArticleRepository(instance, articleRepositoryProvider.get());
    ArticleViewerActivityMembersInjector.injectFavoriteRepository(instance, favoritesRepositoryProvider.get());
    return instance;
  }

  private EditSourceActivity injectEditSource2(EditSourceActivity instance) {
    // EditSourceActivity and EditSourceEndpointActivity receive the same three services in the
    // same order.
    EditSourceActivityMembersInjector.injectFirebaseManager(instance, firebaseManagerProvider.get());
    EditSourceActivityMembersInjector.injectAnalyticsManager(instance, analyticsTrackerProvider.get());
    EditSourceActivityMembersInjector.injectSourceRepository(instance, sourceRepositoryProvider.get());
    return instance;
  }

  private EditSourceEndpointActivity injectEditSourceEndpoint2(EditSourceEndpointActivity instance) {
    EditSourceEndpointActivityMembersInjector.injectFirebaseManager(instance, firebaseManagerProvider.get());
    EditSourceEndpointActivityMembersInjector.injectAnalyticsManager(instance, analyticsTrackerProvider.get());
    EditSourceEndpointActivityMembersInjector.injectSourceRepository(instance, sourceRepositoryProvider.get());
    return instance;
  }

  private FavoriteActivity injectFavorite2(FavoriteActivity instance) {
    FavoriteActivityMembersInjector.injectFirebaseManager(instance, firebaseManagerProvider.get());
    FavoriteActivityMembersInjector.injectAnalyticsManager(instance, analyticsTrackerProvider.get());
    FavoriteActivityMembersInjector.injectFavoritesRepository(instance, favoritesRepositoryProvider.get());
    return instance;
  }

  private HomeActivity injectHome2(HomeActivity instance) {
    // Only the FirebaseManager and AnalyticsTracker pair is set.
    HomeActivityMembersInjector.injectFirebaseManager(instance, firebaseManagerProvider.get());
    HomeActivityMembersInjector.injectAnalyticsManager(instance, analyticsTrackerProvider.get());
    return instance;
  }

  private HubFeedActivity injectHubFeed2(HubFeedActivity instance) {
    // The single call passes only the AnalyticsTracker.
    HubFeedActivityMembersInjector.injectAnalyticsManager(instance, analyticsTrackerProvider.get());
    return instance;
  }

  private SettingsActivity.SettingsFragment injectSettingsFragment2(SettingsActivity.SettingsFragment instance) {
    // The nested SettingsFragment is the target here, not SettingsActivity itself.
    SettingsFragmentMembersInjector.injectFirebaseManager(instance, firebaseManagerProvider.get());
    SettingsFragmentMembersInjector.injectAnalyticsManager(instance, analyticsTrackerProvider.get());
    return instance;
  }

  private WebViewActivity injectWebView2(WebViewActivity instance) {
    WebViewActivityMembersInjector.injectFirebaseManager(instance, firebaseManagerProvider.get());
    WebViewActivityMembersInjector.injectAnalyticsManager(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * The only place the XmlService provider is read.
   */
  private LatestArticlesWidgetRemoteViewsService.ArticlesRemoteViewsFactory injectRemoteViewsFactory2(LatestArticlesWidgetRemoteViewsService.ArticlesRemoteViewsFactory instance) {
    // Example: once ArticleViewerActivity has been injected, this get() returns that same
    // ArticleRepository, while the first call to this method is what constructs the XmlService.
    ArticlesViewsFactoryInjector.injectArticleRepository(instance, articleRepositoryProvider.get());
    ArticlesViewsFactoryInjector.injectTopSourcesProvider(instance, topSourcesProviderProvider.get());
    ArticlesViewsFactoryInjector.injectXmlService(instance, xmlServiceProvider.get());
    return instance;
  }

  /**
   * Collects the one required AppModule. Its constructor is private, so instances come from
   * NewsAppComponent.builder().
   */
  public static final class Builder {
    /**
     * Stays null until setModule() is called, and build() checks for this.
     */
    private AppModule appModule;

    private Builder() {
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when setModule() was never called, so a
     * component is never built without its module. Each call builds a new component with its own
     * providers.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new NewsAppComponent(appModule);
    }

    /**
     * checkNotNull throws NullPointerException on a null module at this call rather than at
     * build(). A second call replaces the earlier module, and returning this lets the call chain
     * into build().
     */
    public Builder setModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
