/*
 * Loads the articles for one source or for a list of top sources, pairing a read of stored
 * articles with a network refresh. Reads go through ArticleRepository, while the network path
 * fetches with XmlService, saves any non-empty result and then reads the repository back, so both
 * paths return stored articles. For several sources, the Singles for each source are zipped and
 * flattened into one list, sorted by Article.ArticleDateComparator. The public get methods merge
 * the database Single and the network Single into a Flowable that can emit up to two lists.
 */
package com.pritatra.newslibrary.service

import com.pritatra.newslibrary.model.Article
import com.pritatra.newslibrary.model.TopSource
import com.pritatra.newslibrary.repository.ArticleRepository
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.ArrayList
import java.util.Collections

class ArticleLoader(private val articleRepository: ArticleRepository,
                    private val xmlService: XmlService) {

    fun getArticles(sourceTitle: String, sourceEndpoint: String,
                    url: String): Flowable<List<Article>> {
        val fromDatabase = getArticlesFromDatabase(sourceTitle, sourceEndpoint)
        val fromNetwork = fetchFromNetwork(sourceTitle, sourceEndpoint, url)
        // Single.merge subscribes to both Singles and emits each list as it succeeds, so callers
        // can receive two emissions for the same source, and an error from either one terminates
        // the Flowable.
        return Single.merge(fromDatabase, fromNetwork)
    }

    fun getTopSourcesArticles(topSources: List<TopSource>): Flowable<List<Article>> {
        val fetchTopSourcesFromDatabase = getTopSourcesArticlesFromDatabase(topSources)
        val observableTopSources = fetchTopSourcesFromNetwork(topSources)
        return Single.merge(fetchTopSourcesFromDatabase, observableTopSources)
    }

    fun getTopSourcesArticlesFromDatabase(topSources: List<TopSource>): Single<List<Article>> {
        // One Single per top source, in list order; zip waits for every one of them before joining
        // and sorting.
        val topSourcesObservables = mutableListOf<Single<List<Article>>>()
        topSources.forEach { topSource ->
            val sourceTitle = topSource.sourceTitle
            val sourceEndpointTitle = topSource.sourceEndpointTitle
            topSourcesObservables.add(getArticlesFromDatabase(sourceTitle, sourceEndpointTitle))
        }
        // All per-source lists are joined into one sorted list. If any single source fails, the
        // whole zip fails. Zipping no sources would fail too, so no top sources give no articles.
        if (topSourcesObservables.isEmpty()) return Single.just(emptyList())
        return Single.zip(topSourcesObservables, groupAndSortAllArticles)
    }

    fun getArticlesFromDatabase(sourceTitle: String,
                                sourceEndpointTitle: String): Single<List<Article>> {
        // Single.create defers the repository read until subscription, not until this method is
        // called.
        return Single.create<List<Article>> {
            singleSubscriber ->
            val articles = articleRepository.getArticlesBySource(sourceTitle, sourceEndpointTitle)
            if (articles != null) {
                singleSubscriber.onSuccess(articles)
            } else {
                // A null repository result becomes an error with no message, and inside a zip it
                // fails every source together.
                singleSubscriber.onError(Exception())
            }
        }
    }

    private fun fetchTopSourcesFromNetwork(topSources: List<TopSource>): Single<List<Article>> {
        val topSourcesObservables = mutableListOf<Single<List<Article>>>()
        topSources.forEach { topSource ->
            val sourceTitle = topSource.sourceTitle
            val sourceEndpointTitle = topSource.sourceEndpointTitle
            topSourcesObservables.add(fetchFromNetwork(sourceTitle, sourceEndpointTitle, topSource.url))
        }
        // Same empty guard as the database path, since zipping no Singles cannot produce a list.
        if (topSourcesObservables.isEmpty()) return Single.just(emptyList())
        return Single.zip(topSourcesObservables, groupAndSortAllArticles)
    }

    private fun fetchFromNetwork(sourceTitle: String, sourceEndpointTitle: String,
                                 url: String): Single<List<Article>> {
        return Single.create<List<Article>> {
            singleSubscriber ->
            val articles = xmlService.fetchArticles(sourceTitle, sourceEndpointTitle, url)
            // An empty fetch skips the save but still reads the stored articles, so a network
            // result with nothing new yields the existing stored list.
            if (articles.isNotEmpty()) {
                articleRepository.saveArticles(articles)
            }
            // The result is read back from the repository rather than taken from the fetched list,
            // so it has the same stored form as the database path.
            val savedArticles = articleRepository.getArticlesBySource(sourceTitle, sourceEndpointTitle)
            if (savedArticles != null) {
                singleSubscriber.onSuccess(savedArticles)
            } else {
                singleSubscriber.onError(Exception())
            }
        }
    }

    // Joins the zipped article lists into one list sorted by the article comparator
    private val groupAndSortAllArticles: (Array<Any?>) -> List<Article> = { lists ->
        val result = ArrayList<Article>()
        lists.forEach { list -> result.addAll(list as Collection<Article>) }
        Collections.sort(result, Article.ArticleDateComparator())
        result
    }

}
