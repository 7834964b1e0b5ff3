/*
 * Turns each app event into one Firebase Analytics call. The public methods choose an event name
 * and string parameters and pass them to log, which packs them into a Bundle. The
 * FirebaseAnalytics instance is fetched once per FirebaseManager, and AppModule keeps a single
 * FirebaseManager.
 */
package com.pritatra.newslibrary.services

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Logs analytics events to Firebase Analytics */
class FirebaseManager(context: Context) {

    /**
     * Fetched once from the context given at construction and reused by every later log call.
     */
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /** Logs an [event] with the given string parameters */
    private fun log(event: String, vararg params: Pair<String, String>) {
        // With no pairs the bundle stays empty; if two pairs share a key, putString keeps the
        // later value.
        val bundle = Bundle()
        params.forEach { bundle.putString(it.first, it.second) }
        // Every public method ends here. The event name is either a FirebaseAnalytics.Event
        // constant or a string from the caller, as in logEvent, and in logMenuAction, where the
        // action itself becomes the event name.
        firebaseAnalytics.logEvent(event, bundle)
    }

    /** Logs that the app was opened, e.g. from the widget */
    fun onAppOpened() = log(FirebaseAnalytics.Event.APP_OPEN)

    /** Logs an [event] without parameters */
    fun logEvent(event: String) = log(event)

    /** Logs an [action] chosen at [location], e.g. ("toolbar", "rate") */
    fun logMenuAction(location: String, action: String) = log(action, "location" to location)

    /** Logs sharing the app from [location] */
    fun logShareAction(location: String) =
        log(FirebaseAnalytics.Event.SHARE, FirebaseAnalytics.Param.CONTENT_TYPE to "app", "location" to location)

    /** Logs sharing an article of [source] from [location] */
    fun logShare(location: String, source: String) =
        log(FirebaseAnalytics.Event.SHARE, FirebaseAnalytics.Param.CONTENT_TYPE to "article",
            FirebaseAnalytics.Param.ITEM_CATEGORY to source, "location" to location)

    /** Logs an article chosen by its [label], "source-endpoint" */
    fun logArticleSelected(label: String) =
        log(FirebaseAnalytics.Event.SELECT_CONTENT, FirebaseAnalytics.Param.CONTENT_TYPE to "article",
            FirebaseAnalytics.Param.ITEM_ID to label)

    /** Logs an article of [source] shown in the viewer */
    fun logSourceView(source: String) = log(FirebaseAnalytics.Event.VIEW_ITEM, FirebaseAnalytics.Param.ITEM_CATEGORY to source)

    /** Logs the opening of the source named [name] */
    fun setScreenName(name: String) = log(FirebaseAnalytics.Event.VIEW_ITEM_LIST, FirebaseAnalytics.Param.ITEM_CATEGORY to name)

    /** Logs a [screen] chosen from the navigation drawer */
    fun logScreen(screen: String) =
        log(FirebaseAnalytics.Event.SELECT_CONTENT, FirebaseAnalytics.Param.CONTENT_TYPE to "screen",
            FirebaseAnalytics.Param.ITEM_ID to screen)
}
