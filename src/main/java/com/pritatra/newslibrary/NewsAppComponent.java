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
 * Dagger component for the app. It holds nine memoized providers, and each inject method fills one
 * target type's members from them. Every target injected by the same component instance therefore
 * shares the same objects.
 */
public final class NewsAppComponent implements AppComponent {
  /**
   * Supplies the FirebaseManager instance. Go by each field's declared type, not its name, when
   * tracing which object a target receives.
   */
  private Provider<FirebaseManager> preferencesProvider;

  private Provider<AnalyticsTracker> sourceRepositoryProvider;

  private Provider<SourceRepository> articleDaoProvider;

  private Provider<FavoritesRepository> favoriteDaoProvider;

  private Provider<AdManager> settingsProvider;

  private Provider<ArticleRepository> sourceDaoProvider;

  private Provider<ArticleLoader> syncManagerProvider;

  private Provider<TopSourcesProvider> articleCacheProvider;

  private Provider<XmlService> widgetDataProvider;

  /**
   * Private so that instances come only from Builder.build(), which guarantees appModule is
   * non-null before initialize runs.
   */
  private NewsAppComponent(AppModule appModule) {
    initialize(appModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * DoubleCheck makes each module factory run at most once per component, lazily on the first
   * get(). Later calls, from any thread, return that same instance. Each provider here is built
   * only from appModule and none reads another field, so the order of these lines does not matter.
   */
  private void initialize(final AppModule appModule) {
    this.preferencesProvider = DoubleCheck.provider(PreferencesModule.create(appModule));
    this.sourceRepositoryProvider = DoubleCheck.provider(RepositoryModule.create(appModule));
    this.articleDaoProvider = DoubleCheck.provider(DaoModule.create(appModule));
    this.favoriteDaoProvider = DoubleCheck.provider(ApiModule.create(appModule));
    this.settingsProvider = DoubleCheck.provider(DatabaseModule.create(appModule));
    this.sourceDaoProvider = DoubleCheck.provider(CacheModule.create(appModule));
    this.syncManagerProvider = DoubleCheck.provider(SyncModule.create(appModule));
    this.articleCacheProvider = DoubleCheck.provider(WidgetModule.create(appModule));
    this.widgetDataProvider = DoubleCheck.provider(ServiceModule.create(appModule));
  }

  /**
   * CoreApplication has no members to inject, so this override does nothing.
   */
  @Override
  public void injectApplication(CoreApplication application) {}

  @Override
  public void injectArticleAdapter(ArticleAdapter articleAdapter) {
    injectArticleAdapter2(articleAdapter);
  }

  @Override
  public void injectReceiver(NativeAdAdapter nativeAdAdapter) {
    injectReceiver2(nativeAdAdapter);
  }

  @Override
  public void injectSourceFragment(ArticleViewerFragment articleViewerFragment) {
    injectSourceFragment2(articleViewerFragment);
  }

  @Override
  public void injectEditFragment(HomeFragment homeFragment) {
    injectEditFragment2(homeFragment);
  }

  @Override
  public void injectFeedFragment(HubFeedFragment hubFeedFragment) {
    injectFeedFragment2(hubFeedFragment);
  }

  @Override
  public void injectMainFragment(LatestNewsFragment latestNewsFragment) {
    injectMainFragment2(latestNewsFragment);
  }

  @Override
  public void injectArticleFragment(SourceFragment sourceFragment) {
    injectArticleFragment2(sourceFragment);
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
   * Any get() below may be the first one, so it constructs that object at this point. The
   * AdManager goes in as the listener and the SourceRepository as the config.
   */
  private ArticleAdapter injectArticleAdapter2(ArticleAdapter instance) {
    ArticleAdapterInjector.injectListener(instance, settingsProvider.get());
    ArticleAdapterInjector.injectConfig(instance, articleDaoProvider.get());
    return instance;
  }

  /**
   * Takes the same AdManager singleton that ArticleAdapter receives as its listener.
   */
  private NativeAdAdapter injectReceiver2(NativeAdAdapter instance) {
    ListAdapterInjector.injectListener(instance, settingsProvider.get());
    return instance;
  }

  /**
   * The SourceUpdater slot receives the SourceRepository, and the SourceDao slot receives the
   * AnalyticsTracker.
   */
  private ArticleViewerFragment injectSourceFragment2(ArticleViewerFragment instance) {
    SourceMembersInjector.injectSourceLoader(instance, preferencesProvider.get());
    SourceMembersInjector.injectSourceDao(instance, sourceRepositoryProvider.get());
    SourceMembersInjector.injectSourceUpdater(instance, articleDaoProvider.get());
    return instance;
  }

  /**
   * HomeFragment, LatestNewsFragment and SourceFragment all go through
   * SourceEndpointMembersInjector. A change to its two methods affects all three.
   */
  private HomeFragment injectEditFragment2(HomeFragment instance) {
    SourceEndpointMembersInjector.injectSourceLoader(instance, preferencesProvider.get());
    SourceEndpointMembersInjector.injectSourceDao(instance, sourceRepositoryProvider.get());
    return instance;
  }

  /**
   * Only this fragment and LatestNewsFragment receive the ArticleLoader singleton.
   */
  private HubFeedFragment injectFeedFragment2(HubFeedFragment instance) {
    ServiceMembersInjector.injectSourceLoader(instance, preferencesProvider.get());
    ServiceMembersInjector.injectSourceDao(instance, sourceRepositoryProvider.get());
    ServiceMembersInjector.injectServiceHandler(instance, syncManagerProvider.get());
    return instance;
  }

  /**
   * The TaskRunner slot gets the TopSourcesProvider, which the widget factory also shares.
   */
  private LatestNewsFragment injectMainFragment2(LatestNewsFragment instance) {
    SourceEndpointMembersInjector.injectSourceLoader(instance, preferencesProvider.get());
    SourceEndpointMembersInjector.injectSourceDao(instance, sourceRepositoryProvider.get());
    ServiceTaskMembersInjector.injectServiceHandler(instance, syncManagerProvider.get());
    ServiceTaskMembersInjector.injectTaskRunner(instance, articleCacheProvider.get());
    return instance;
  }

  private SourceFragment injectArticleFragment2(SourceFragment instance) {
    SourceEndpointMembersInjector.injectSourceLoader(instance, preferencesProvider.get());
    SourceEndpointMembersInjector.injectSourceDao(instance, sourceRepositoryProvider.get());
    ProviderMembersInjector.injectProviderDao(instance, settingsProvider.get());
    ProviderMembersInjector.injectProviderTask(instance, articleDaoProvider.get());
    return instance;
  }

  /**
   * The SourceStore slot receives the SourceRepository, and the ArticleStore slot receives the
   * ArticleRepository.
   */
  private JanitorJobService injectJanitorJob2(JanitorJobService instance) {
    JanitorJobServiceInjector.injectSourceStore(instance, articleDaoProvider.get());
    JanitorJobServiceInjector.injectArticleStore(instance, sourceDaoProvider.get());
    return instance;
  }

  private ArticleViewActivity injectArticleView2(ArticleViewActivity instance) {
    ArticleViewActivityMembersInjector.injectAnalyticsManager(instance, sourceRepositoryProvider.get());
    return instance;
  }

  /**
   * The widest target, drawing on five of the nine providers. The FavoritesRepository here is the
   * same instance FavoriteActivity gets.
   */
  private ArticleViewerActivity injectArticleViewer2(ArticleViewerActivity instance) {
    ArticleViewerActivityMembersInjector.injectAdManager(instance, settingsProvider.get());
    ArticleViewerActivityMembersInjector.injectFirebaseManager(instance, preferencesProvider.get());
    ArticleViewerActivityMembersInjector.injectAnalyticsManager(instance, sourceRepositoryProvider.get());
    ArticleViewerActivityMembersInjector.injectArticleRepository(instance, sourceDaoProvider.get());
    ArticleViewerActivityMembersInjector.injectFavoriteRepository(instance, favoriteDaoProvider.get());
    return instance;
  }

  private EditSourceActivity injectEditSource2(EditSourceActivity instance) {
    EditSourceActivityMembersInjector.injectFirebaseManager(instance, preferencesProvider.get());
    EditSourceActivityMembersInjector.injectAnalyticsManager(instance, sourceRepositoryProvider.get());
    EditSourceActivityMembersInjector.injectSourceRepository(instance, articleDaoProvider.get());
    return instance;
  }

  private EditSourceEndpointActivity injectEditSourceEndpoint2(EditSourceEndpointActivity instance) {
    EditSourceEndpointActivityMembersInjector.injectFirebaseManager(instance, preferencesProvider.get());
    EditSourceEndpointActivityMembersInjector.injectAnalyticsManager(instance, sourceRepositoryProvider.get());
    EditSourceEndpointActivityMembersInjector.injectSourceRepository(instance, articleDaoProvider.get());
    return instance;
  }

  private FavoriteActivity injectFavorite2(FavoriteActivity instance) {
    FavoriteActivityMembersInjector.injectFirebaseManager(instance, preferencesProvider.get());
    FavoriteActivityMembersInjector.injectAnalyticsManager(instance, sourceRepositoryProvider.get());
    FavoriteActivityMembersInjector.injectFavoritesRepository(instance, favoriteDaoProvider.get());
    return instance;
  }

  private HomeActivity injectHome2(HomeActivity instance) {
    HomeActivityMembersInjector.injectFirebaseManager(instance, preferencesProvider.get());
    HomeActivityMembersInjector.injectAnalyticsManager(instance, sourceRepositoryProvider.get());
    return instance;
  }

  private HubFeedActivity injectHubFeed2(HubFeedActivity instance) {
    // The single call passes only the AnalyticsTracker.
    HubFeedActivityMembersInjector.injectAnalyticsManager(instance, sourceRepositoryProvider.get());
    return instance;
  }

  private SettingsActivity.SettingsFragment injectSettingsFragment2(SettingsActivity.SettingsFragment instance) {
    SettingsFragmentMembersInjector.injectFirebaseManager(instance, preferencesProvider.get());
    SettingsFragmentMembersInjector.injectAnalyticsManager(instance, sourceRepositoryProvider.get());
    return instance;
  }

  private WebViewActivity injectWebView2(WebViewActivity instance) {
    WebViewActivityMembersInjector.injectFirebaseManager(instance, preferencesProvider.get());
    WebViewActivityMembersInjector.injectAnalyticsManager(instance, sourceRepositoryProvider.get());
    return instance;
  }

  /**
   * The only place the XmlService provider is read. Here ArticleStore gets the ArticleRepository
   * and SourceStore gets the TopSourcesProvider.
   */
  private LatestArticlesWidgetRemoteViewsService.ArticlesRemoteViewsFactory injectRemoteViewsFactory2(LatestArticlesWidgetRemoteViewsService.ArticlesRemoteViewsFactory instance) {
    ArticlesViewsFactoryInjector.injectArticleStore(instance, sourceDaoProvider.get());
    ArticlesViewsFactoryInjector.injectSourceStore(instance, articleCacheProvider.get());
    ArticlesViewsFactoryInjector.injectArticleLoader(instance, widgetDataProvider.get());
    return instance;
  }

  /**
   * Collects the one required AppModule before any component can be created.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException if setModule was never called. Each call creates a new
     * component with its own set of singletons, so objects are not shared between two built
     * components.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new NewsAppComponent(appModule);
    }

    /**
     * A null module is rejected here with NullPointerException rather than later in build().
     * Calling this twice keeps the last module.
     */
    public Builder setModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
