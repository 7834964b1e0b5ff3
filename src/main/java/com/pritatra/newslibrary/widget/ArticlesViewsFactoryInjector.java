package com.pritatra.newslibrary.widget;

import com.pritatra.newslibrary.repository.ArticleRepository;
import com.pritatra.newslibrary.repository.TopSourcesProvider;
import com.pritatra.newslibrary.service.XmlService;

/**
 * Writes the three package-private fields of ArticlesRemoteViewsFactory, so those fields cannot
 * become private while these setters exist.
 */
public final class ArticlesViewsFactoryInjector {
    public static void injectArticleStore(
            LatestArticlesWidgetRemoteViewsService.ArticlesRemoteViewsFactory instance,
            ArticleRepository articleStore) {
        instance.articleStore = articleStore;
    }

    public static void injectSourceStore(
            LatestArticlesWidgetRemoteViewsService.ArticlesRemoteViewsFactory instance,
            TopSourcesProvider sourceStore) {
        instance.sourceStore = sourceStore;
    }

    public static void injectArticleLoader(
            LatestArticlesWidgetRemoteViewsService.ArticlesRemoteViewsFactory instance,
            XmlService articleLoader) {
        instance.articleLoader = articleLoader;
    }
}
