/*
 * Supplies the rows of the latest-articles widget's list. The service hands each bound intent to a
 * new ArticlesRemoteViewsFactory, which reads the widget id from that intent and has its
 * repository, source provider and XML service injected by the application component. On each data
 * change the factory downloads articles for every top source, saves them, reloads them from the
 * repository into one list sorted by Article.ArticleDateComparator, and then broadcasts
 * FINISH_REFRESH_ACTION so the provider swaps the progress bar back for the refresh button.
 * getViewAt builds one row per article, loading its image synchronously and attaching a fill-in
 * intent that carries every article hash and the row's position.
 */
package com.pritatra.newslibrary.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.pritatra.newslibrary.CoreApplication;
import com.pritatra.newslibrary.IdRes;
import com.pritatra.newslibrary.LayoutIds;
import com.pritatra.newslibrary.services.AppSettings;
import com.pritatra.newslibrary.services.ImageOptions;
import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.model.TopSource;
import com.pritatra.newslibrary.repository.ArticleRepository;
import com.pritatra.newslibrary.repository.TopSourcesProvider;
import com.pritatra.newslibrary.service.XmlService;
import com.pritatra.newslibrary.util.AndroidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LatestArticlesWidgetRemoteViewsService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // The application is passed as the context, not this service, because the factory
        // constructor casts it to CoreApplication.
        return new ArticlesRemoteViewsFactory(this.getApplication(), intent);
    }

    /**
     * This is the factory that will provide data to the widget list
     */
    public static class ArticlesRemoteViewsFactory implements RemoteViewsFactory {

        /**
         * Package-visible so ArticlesViewsFactoryInjector can write it; it is read in
         * onDataSetChanged.
         */
        ArticleRepository articleRepository;

        TopSourcesProvider topSourcesProvider;

        XmlService xmlService;

        /**
         * Read once in onCreate, so every row built by this factory uses the same layout variant.
         */
        private int theme;
        /**
         * Rebuilt by onDataSetChanged and read by getCount and getViewAt; it stays empty until the
         * first data load.
         */
        private final List<Article> articles = new ArrayList<>();
        private final Context context;
        /**
         * Set to -1 when the intent has no widget id, and that value is still sent back in the
         * finish broadcast.
         */
        private final int appWidgetId;

        public ArticlesRemoteViewsFactory(Context context, Intent intent) {
            // Throws ClassCastException unless the context is the CoreApplication. Injection must
            // happen before onDataSetChanged uses the injected fields.
            CoreApplication application = (CoreApplication) context;
            application.getAppComponent().injectRemoteViewsFactory(this);

            this.context = context;
            this.appWidgetId = intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    -1
            );
        }

        @Override
        public int getCount() {
            return articles.size();
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so after a reload the same id can name a different article.
            return position;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Returning null lets the widget host show its default loading view.
            return null;
        }

        @Override
        public RemoteViews getViewAt(int position) {
            // Build the layout based on app theme
            RemoteViews views = new RemoteViews(context.getPackageName(), theme == AppCompatDelegate.MODE_NIGHT_YES ? LayoutIds.row_latest_dark_article_widget_adapter : LayoutIds.row_latest_article_widget_adapter);

            // Check if position is valid
            if (position < 0 || position > articles.size() - 1) {
                // An out-of-range position gets the bare row layout with no text and no click
                // intent. For example, position 5 with 5 loaded articles (valid 0 to 4) returns
                // here.
                return views;
            }

            // Fetch article at position
            Article article = articles.get(position);

            // Check if article contains image
            final String imageUrl = article.getImage();

            boolean imageExists = true;

            // A missing or empty URL, or the images-disabled setting, skips loading and hides the
            // image view.
            if (imageUrl == null || imageUrl.equals("") || AppSettings.isImagesDisabled(context)) {
                imageExists = false;
            } else {
                try {
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
                    requestBuilder.load(imageUrl);

                    // Blocks this call until Glide delivers the bitmap or fails.
                    Bitmap bitmap = (Bitmap) requestBuilder.apply(ImageOptions.defaultOptions()).submit().get();

                    if (bitmap != null) {
                        // Show image
                        views.setViewVisibility(IdRes.article_image, View.VISIBLE);
                        views.setImageViewBitmap(IdRes.article_image, bitmap);
                    } else {
                        imageExists = false;
                    }
                } catch (Exception e) {
                    // Any load failure or interruption only hides the image; the rest of the row
                    // is still built.
                    imageExists = false;
                }
            }

            if (!imageExists) {
                // Hide image
                views.setViewVisibility(IdRes.article_image, View.GONE);
            }

            // Set other views
            String title = article.getTitle();
            // Only the title goes through AndroidUtils.fromHtml; source and date are shown as
            // stored.
            views.setTextViewText(IdRes.article_title, AndroidUtils.fromHtml(title));

            String source = article.getSource();
            views.setTextViewText(IdRes.article_source, source);

            String date = article.getDate();
            views.setTextViewText(IdRes.article_date, date);

            // Build the list of article ids to send
            ArrayList<Integer> articleIds = new ArrayList<>();
            // Fetch all article ids from the list
            for (Article singleArticle : articles) {
                // Each row carries the hashes of all loaded articles in their current sorted
                // order, together with its own position.
                articleIds.add(singleArticle.getHash());
            }
            // Create a bundle and set the extras
            Bundle extras = new Bundle();
            extras.putIntegerArrayList("INTENT_ARTICLES", articleIds);
            // Start and end both hold the row's position, for example 3 and 3 for the fourth
            // article.
            extras.putInt("INTENT_ARTICLE_START_POSITION", position);
            extras.putInt("INTENT_ARTICLE_END_POSITION", position);

            // Now create the fill-in intent and set the extras
            Intent fillInIntent = new Intent();
            // This fill-in merges into the provider's template intent, and the provider's
            // OPEN_ARTICLE_ACTION branch forwards these extras to HomeActivity.
            fillInIntent.setAction("OPEN_ARTICLE_ACTION");
            fillInIntent.putExtras(extras);
            views.setOnClickFillInIntent(IdRes.row_article, fillInIntent);

            return views;
        }

        @Override
        public int getViewTypeCount() {
            // Two row layouts exist, light and dark, and the theme picks one.
            return 2;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public void onCreate() {
            // The theme is read here, before any getViewAt call, and applied to every row.
            theme = AppSettings.getTheme(context);
        }

        @Override
        public void onDataSetChanged() {
            // Runs in two passes: first fetch and save each source's articles, then rebuild the
            // list from the repository. Sources whose fetch returned null can therefore still show
            // previously stored articles.
            List<TopSource> topSources = topSourcesProvider.getTopSources();
            for (TopSource source : topSources) {
                String title = source.getSourceTitle();
                String endPoint = source.getSourceEndpointTitle();
                String sourceUrl = source.getUrl();

                List<Article> list = xmlService.fetchArticles(title, endPoint, sourceUrl);
                // A null fetch result skips saving for that source without stopping the loop.
                if (list != null) {
                    articleRepository.saveArticles(list);
                }
            }

            // The list is cleared only after the network pass, then refilled source by source
            // before sorting.
            articles.clear();

            for (TopSource source : topSources) {
                String title = source.getSourceTitle();
                String endPoint = source.getSourceEndpointTitle();

                List<Article> list = articleRepository.getArticlesBySource(title, endPoint);
                // There is no null check here, so getArticlesBySource must return a list, even if
                // it is empty.
                articles.addAll(list);
            }

            // Sort articles
            Collections.sort(articles, new Article.ArticleDateComparator());

            // Tells the provider to restore the refresh button. It is sent even when every fetch
            // returned null.
            Intent updateIntent = new Intent(context, LatestArticlesWidgetProvider.class);
            updateIntent.setAction("FINISH_REFRESH_ACTION");
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            context.sendBroadcast(updateIntent);
        }

        @Override
        public void onDestroy() {
            // Nothing to do
        }
    }
}
