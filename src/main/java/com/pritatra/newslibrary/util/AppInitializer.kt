/*
 * Does no clean-up itself: it passes an explicit JanitorJobService intent, built on the caller's
 * context, to that service's enqueue.
 */
package com.pritatra.newslibrary.util

import android.content.Context
import android.content.Intent
import com.pritatra.newslibrary.service.JanitorJobService

/** Work run at app start */
object AppInitializer {

    /** Enqueues the clean-up of old articles */
    fun initialize(context: Context) {
        JanitorJobService.enqueue(context, Intent(context, JanitorJobService::class.java))
    }
}
