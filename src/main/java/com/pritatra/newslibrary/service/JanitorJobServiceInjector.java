/*
 * Assigns an article repository and a source repository directly into fields of a
 * JanitorJobService instance, with one static setter per field; neither setter checks for null or
 * for a value already set.
 */
package com.pritatra.newslibrary.service;

import com.pritatra.newslibrary.repository.ArticleRepository;
import com.pritatra.newslibrary.repository.SourceRepository;

/**
 * Injects the repositories into {@link JanitorJobService}.
 */
public final class JanitorJobServiceInjector {

    public static void injectArticleRepository(JanitorJobService instance, ArticleRepository articleRepository) {
        instance.articleRepository = articleRepository;
    }

    public static void injectSourceRepository(JanitorJobService instance, SourceRepository sourceRepository) {
        instance.sourceRepository = sourceRepository;
    }
}
