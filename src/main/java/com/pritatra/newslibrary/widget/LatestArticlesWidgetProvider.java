package com.pritatra.newslibrary.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.appcompat.app.AppCompatDelegate;

import com.pritatra.newslibrary.IdRes;
import com.pritatra.newslibrary.LayoutIds;
import com.pritatra.newslibrary.services.AnalyticsTracker;
import com.pritatra.newslibrary.services.AppSettings;
import com.pritatra.newslibrary.services.FirebaseManager;
import com.pritatra.newslibrary.ui.activity.HomeActivity;

public class LatestArticlesWidgetProvider extends AppWidgetProvider {

    private static final String TAG = LatestArticlesWidgetProvider.class.getSimpleName();

    private enum WidgetState {
        NORMAL,
        LOADING
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            // Reached when a list row is tapped: the row's fill-in intent is merged into the
            // template pending intent built in updateWidget.
            case "OPEN_ARTICLE_ACTION": {
                new AnalyticsTracker(context).trackEvent(
                        "action_view",
                        "widget_open_article_action_selected");

                new FirebaseManager(context).onAppOpened();

                // Get the extra
                Bundle extras = intent.getExtras();

                // Without extras the tap is only tracked and no screen opens.
                if (extras != null) {
                    // Build the intent that opens the home screen
                    Intent newsIntent = new Intent(context, HomeActivity.class);
                    // NEW_TASK is required to start an activity from a receiver context;
                    // CLEAR_TASK drops any task that is already open.
                    newsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    newsIntent.setAction("OPEN_APPLICATION_FROM_WIDGET_ACTION");
                    newsIntent.putExtras(extras);

                    context.startActivity(newsIntent);
                }
                break;
            }
            case "REFRESH_ACTION": {
                // -1 is the fallback when the id extra is missing.
                int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

                if (appWidgetId == -1) {
                    Log.e(TAG, "Discard refresh action, because widget id is not valid");
                    return;
                }

                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

                // The progress bar is shown before the data refresh starts, and
                // FINISH_REFRESH_ACTION from the factory hides it again.
                updateWidget(context, appWidgetManager, appWidgetId, WidgetState.LOADING);
                // This makes the widget host call onDataSetChanged on the factory bound to this
                // list.
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, IdRes.latest_news_list_view);
                break;
            }
            // Sent by the factory after each data reload, so it also follows the first load, not
            // only a button press.
            case "FINISH_REFRESH_ACTION": {
                int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

                updateWidget(context, appWidgetManager, appWidgetId, WidgetState.NORMAL);

                break;
            }
        }

        // Runs for every action so the standard widget broadcasts still reach onUpdate.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // Every widget instance is rebuilt in its normal state; an empty array updates nothing.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId, WidgetState.NORMAL);
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Update a widget layout.
     *
     * @param context          the context
     * @param appWidgetManager the widget manager
     * @param appWidgetId      the widget id
     * @param widgetState      the state to change the widget
     */
    private void updateWidget(Context context, AppWidgetManager appWidgetManager,
                              int appWidgetId, WidgetState widgetState) {
        RemoteViews views;

        // Build the layout based on app theme
        if (AppSettings.getTheme(context) == AppCompatDelegate.MODE_NIGHT_YES) {
            views = new RemoteViews(context.getPackageName(), LayoutIds.widget_dark_latest_articles);
        } else {
            views = new RemoteViews(context.getPackageName(), LayoutIds.widget_latest_articles);
        }

        // Set up the intent that starts the LatestArticlesWidgetRemoteViewsService, which will
        // provide the views for this collection
        Intent serviceIntent = new Intent(context, LatestArticlesWidgetRemoteViewsService.class);
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        // When intents are compared, the extras are ignored, so we need to embed the extras
        // into the data so that the extras will not be ignored
        serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));

        views.setRemoteAdapter(IdRes.latest_news_list_view, serviceIntent);

        // Set the empty view to be displayed if the collection is empty
        views.setEmptyView(IdRes.latest_news_list_view, IdRes.empty_view);

        // Template intent broadcast to this class when an article row is clicked
        Intent openSourceIntent = new Intent(context, LatestArticlesWidgetProvider.class);
        // The row fill-in intent sets the same action, so a tap arrives as OPEN_ARTICLE_ACTION
        // either way.
        openSourceIntent.setAction("OPEN_ARTICLE_ACTION");

        // When intents are compared, the extras are ignored, so we need to embed the extras
        // into the data so that the extras will not be ignored
        openSourceIntent.setData(Uri.parse(openSourceIntent.toUri(Intent.URI_INTENT_SCHEME)));

        // This intent carries no widget id, so all widgets share one pending intent under request
        // code 0.
        final PendingIntent openSourceIntentPending = PendingIntent.getBroadcast(context, 0,
                openSourceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Set the template intent to the RemoteViews instance
        views.setPendingIntentTemplate(IdRes.latest_news_list_view, openSourceIntentPending);

        // Set up the intent that starts this class, when the refresh button is clicked
        Intent refreshIntent = new Intent(context, LatestArticlesWidgetProvider.class);
        refreshIntent.setAction("REFRESH_ACTION");
        // Each widget's refresh intent has its own data, so request code 0 still yields a separate
        // pending intent per widget.
        refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        // When intents are compared, the extras are ignored, so we need to embed the extras
        // into the data so that the extras will not be ignored
        refreshIntent.setData(Uri.parse(refreshIntent.toUri(Intent.URI_INTENT_SCHEME)));

        final PendingIntent refreshIntentPending = PendingIntent.getBroadcast(context, 0,
                refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        views.setOnClickPendingIntent(IdRes.latest_news_widget_refresh, refreshIntentPending);

        // Based on the state, build the layout
        switch (widgetState) {
            case NORMAL:
                views.setViewVisibility(IdRes.latest_news_widget_refresh, View.VISIBLE);
                views.setViewVisibility(IdRes.latest_news_widget_progress_bar, View.GONE);
                break;
            case LOADING:
                views.setViewVisibility(IdRes.latest_news_widget_refresh, View.GONE);
                views.setViewVisibility(IdRes.latest_news_widget_progress_bar, View.VISIBLE);
                break;
        }
        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
