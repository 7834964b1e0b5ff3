package com.pritatra.newslibrary.service

import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import androidx.core.app.JobIntentService
import com.pritatra.newslibrary.CoreApplication
import com.pritatra.newslibrary.repository.ArticleRepository
import com.pritatra.newslibrary.repository.SourceRepository
import com.pritatra.newslibrary.services.AppSettings
import javax.inject.Inject

class JanitorJobService : JobIntentService() {

    @Inject
    lateinit var sourceRepository: SourceRepository

    @Inject
    lateinit var articleRepository: ArticleRepository

    // Deletes the articles of every non web page source that are older than the configured number of days
    override fun onHandleWork(intent: Intent) {
        val days = AppSettings.getArticleRetentionDays(applicationContext)
        // The window is counted back from now: 7 days gives now minus 604,800,000 ms. Articles
        // older than this cutoff are deleted.
        val cutoffTime = System.currentTimeMillis() - (days * DateUtils.DAY_IN_MILLIS)
        val sources = sourceRepository.sources
        // Web page sources are skipped. For every other source, each endpoint is purged on its
        // own.
        sources.filter { source -> !source.isWebPage() }
                .forEach { source -> source.endpoints.forEach { sourceEndpoint ->
                    articleRepository.deleteExpiredArticles(source.title, sourceEndpoint.title, cutoffTime) }
                }
    }

    /**
     * The repositories are injected here, before onHandleWork runs. If appComponent is null,
     * injection is skipped and the first repository access throws.
     */
    override fun onCreate() {
        super.onCreate()
        (application as CoreApplication).appComponent?.injectJanitorJob(this)
    }

    companion object {

        fun enqueue(context: Context, i: Intent) {
            // JobIntentService expects the same job id on every enqueue for this class.
            JobIntentService.enqueueWork(context, JanitorJobService::class.java, 0x1B39, i)
        }

    }

}
