/*
 * Opens the SQLite database "news.db" at schema version 2 through OrmLite and hands out one cached
 * DAO for Article rows. onCreate builds the article table from the Article class mapping.
 * onUpgrade adds a column when an older database is opened. Errors in either callback are logged,
 * not thrown.
 */
package com.pritatra.newslibrary.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pritatra.newslibrary.model.Article;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * OrmLite helper to save and retrieve articles from local database.
 */
public final class DatabaseOpenHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = DatabaseOpenHelper.class.getSimpleName();
    private Dao<Article, Integer> articleDao;

    public DatabaseOpenHelper(Context context) {
        // The version number 2 is what makes the platform call onUpgrade for a database created at
        // version 1, so raising it needs a matching step in onUpgrade.
        super(context, "news.db", null, 2);
    }

    public Dao<Article, Integer> getArticleDao() throws SQLException {
        if (articleDao == null) {
            // The DAO is created on the first call and the same instance is returned on later
            // calls.
            articleDao = DaoManager.createDao(getConnectionSource(), Article.class);
        }
        return articleDao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Article.class);
        } catch (SQLException e) {
            Log.e(TAG, "Error creating database with error : " + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Version 2 added the description_encoded column.
        if (oldVersion < 2) {
            try {
                // If this ALTER fails, the error is only logged and the table stays without the
                // new column.
                getArticleDao().executeRaw("ALTER TABLE `article` ADD COLUMN description_encoded TEXT;");
            } catch (SQLException e) {
                Log.e(TAG, "Error dropping database with error : " + e.getMessage());
            }
        }
    }
}
