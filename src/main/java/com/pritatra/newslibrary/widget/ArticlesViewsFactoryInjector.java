/*
 * Static setters that write a dependency straight into one of ArticlesRemoteViewsFactory's
 * package-visible fields. Each method assigns its argument to the matching field and does nothing
 * else, so a null argument is stored as null. All three fields must be set before the factory's
 * onDataSetChanged runs, because it dereferences topSourcesProvider, xmlService and
 * articleRepository.
 */
package com.pritatra.newslibrary.widget;

import com.pritatra.newslibrary.repository.ArticleRepository;
import com.pritatra.newslibrary.repository.TopSourcesProvider;
import com.pritatra.newslibrary.service.XmlService;

public final class ArticlesViewsFactoryInjector {
    public static void injectArticleRepository(
            LatestArticlesWidgetRemoteViewsService.ArticlesRemoteViewsFactory instance,
            ArticleRepository articleRepository) {
        instance.articleRepository = articleRepository;
    }

    public static void injectTopSourcesProvider(
            LatestArticlesWidgetRemoteViewsService.ArticlesRemoteViewsFactory instance,
            TopSourcesProvider topSourcesProvider) {
        instance.topSourcesProvider = topSourcesProvider;
    }

    public static void injectXmlService(
            LatestArticlesWidgetRemoteViewsService.ArticlesRemoteViewsFactory instance,
            XmlService xmlService) {
        instance.xmlService = xmlService;
    }
}
