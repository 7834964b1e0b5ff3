package com.pritatra.newslibrary.repository;

import android.content.Context;
import android.util.Log;

import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.database.DatabaseOpenHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * Repository for managing and saving {@link Article} and simple queries to Database
 */
public final class ArticleRepository {

    private static final String TAG = ArticleRepository.class.getSimpleName();
    private final Dao<Article, Integer> articleDao;
    private final DatabaseOpenHelper database;

    /**
     * Takes the shared helper from OpenHelperManager rather than constructing one.
     */
    public ArticleRepository(Context context) throws SQLException {
        this.database = OpenHelperManager.getHelper(context, DatabaseOpenHelper.class);
        this.articleDao = database.getArticleDao();
    }

    /**
     * Returns an article
     *
     * @param hash article hash
     * @return an instance of article
     */
    public Article getArticleByHash(int hash) {
        Article article = null;
        try {
            PreparedQuery<Article> preparedQuery = articleDao.queryBuilder()
                    .where().eq("hash", hash).prepare();
            List<Article> articles = articleDao.query(preparedQuery);
            if (articles.size() != 0) {
                article = articles.get(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error fetching article with hash: " + hash
                    + " , because message : " + e.getMessage());
        }
        return article;
    }

    /**
     * Returns the newest articles of a source endpoint from database
     *
     * @param source         Human readable source
     * @param sourceEndpoint human readable source endpoint
     * @return up to 100 sorted articles, null on error
     */
    public List<Article> getArticlesBySource(final String source, final String sourceEndpoint) {
        // Articles are filtered by this combined hash, so source and endpoint must match exactly
        // the values used when the articles were saved.
        int sourceHash = Article.computeSourceHash(source, sourceEndpoint);
        try {
            // The limit applies after the created_at descending order, so the 100 kept are the
            // newest. The comparator below then sets the order returned.
            PreparedQuery<Article> preparedQuery = articleDao.queryBuilder()
                    .orderBy("created_at", false)
                    .limit(100L)
                    .where().eq("source_hash", sourceHash)
                    .prepare();
            List<Article> articles = articleDao.query(preparedQuery);
            Collections.sort(articles, new Article.ArticleDateComparator());
            return articles;
        } catch (Exception e) {
            Log.e(TAG, "Error dao, message : " + e.getMessage());
            return null;
        }
    }

    /**
     * Delete expired articles from database.
     *
     * @param source          Human readable source
     * @param sourceEndpoint  Human readable endpoint
     * @param oldestCreatedAt articles created at or before this time are deleted
     */
    public void deleteExpiredArticles(final String source, final String sourceEndpoint, long oldestCreatedAt) {
        // The cutoff is inclusive, so an article with created_at equal to oldestCreatedAt is
        // deleted too. Only rows for this source and endpoint are touched.
        final int sourceHash = Article.computeSourceHash(source, sourceEndpoint);
        try {
            DeleteBuilder<Article, Integer> operation = articleDao.deleteBuilder();
            operation.where()
                    .le("created_at", oldestCreatedAt)
                    .and().eq("source_hash", sourceHash);
            int deletedItems = operation.delete();
            if (deletedItems > 0) {
                Log.i(TAG, "DELETED: Source: " + source + ", Endpoint "
                        + sourceEndpoint + ", amount of expired " + deletedItems);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error deleting expired articles, message:  " + e.getMessage());
        }
    }

    /**
     * Save an article to database
     *
     * @param article new saved article
     * @return true if successfully saved, false otherwise
     */
    public boolean saveArticle(final Article article) {
        int modifiedMessages = 0;
        try {
            final Article queriedArticle = articleDao.queryBuilder()
                    .where().eq("hash", article.getHash())
                    .queryForFirst();
            // Merges with the stored row. Once read, an article stays read, and its first
            // created_at is kept so refetching does not reset the age used by
            // deleteExpiredArticles.
            if (queriedArticle != null) {
                article.setRead(article.isRead() || queriedArticle.isRead());
                article.setCreatedAt(queriedArticle.getCreatedAt());
            }
            Dao.CreateOrUpdateStatus status = articleDao.createOrUpdate(article);
            modifiedMessages = status.getNumLinesChanged();
        } catch (Exception e) {
            Log.e(TAG, "Error create or update article, message : " + e.getMessage());
        }
        // False both when no row changed and when an error was logged.
        return modifiedMessages > 0;
    }

    /**
     * Save a collection of articles to database
     *
     * @param articles collection of new articles
     * @return true if at least one of the articles were saved, false otherwise
     */
    public boolean saveArticles(List<? extends Article> articles) {
        boolean articlesChanged = false;
        // Every article is saved even after one succeeds. An empty list returns false.
        for (Article article : articles) {
            boolean result = saveArticle(article);
            if (result) {
                articlesChanged = true;
            }
        }
        return articlesChanged;
    }
}
