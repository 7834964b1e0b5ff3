/*
 * Base fragment that handles three toolbar menu actions: rating the app, sharing it and opening
 * settings. Each action logs to the injected trackers and then starts an intent built by
 * IntentFactory. onCreate must inject the trackers before a menu item is handled.
 */
package com.pritatra.newslibrary.hubfeed

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.pritatra.newslibrary.CoreApplication
import com.pritatra.newslibrary.IdRes
import com.pritatra.newslibrary.ResourceIds
import com.pritatra.newslibrary.services.AnalyticsTracker
import com.pritatra.newslibrary.services.FirebaseManager
import com.pritatra.newslibrary.services.IntentFactory
import com.pritatra.newslibrary.util.AndroidUtils
import javax.inject.Inject

open class HomeFragment : Fragment() {

    @Inject lateinit var firebaseManager: FirebaseManager
    @Inject lateinit var analyticsManager: AnalyticsTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before injection; a retained instance is not recreated, so the injected fields
        // persist across configuration changes.
        retainInstance = true

        // Inject dependencies
        (activity?.application as CoreApplication).appComponent
                ?.injectHomeFragment(this@HomeFragment)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item matches no branch and falls through to the base call.
        if (item?.itemId == IdRes.home_rate_app) {
            firebaseManager.logMenuAction("toolbar", "rate")
            analyticsManager.trackEvent("action_social", "rate_application_selected")
            val playStoreUrl = AndroidUtils.getStoreUrl(requireContext())
            val playStoreIntent = IntentFactory.openUrl(playStoreUrl)
            startActivity(playStoreIntent)
        } else if (item?.itemId == IdRes.home_share_app) {
            firebaseManager.logShareAction("toolbar")
            analyticsManager.trackEvent("action_social", "share_application_selected")
            val playStoreUrl = AndroidUtils.getStoreUrl(requireContext())
            // The shared text is the localized message, one space, then the store URL.
            val shareMessage = "%s %s".format(getString(ResourceIds.message_share_app), playStoreUrl)
            val shareIntent = IntentFactory.shareIntent(shareMessage)
            startActivity(shareIntent)
        } else if (item?.itemId == IdRes.home_settings) {
            // Unlike the other two actions, settings logs only to firebaseManager and sends no
            // analytics event.
            firebaseManager.logMenuAction("toolbar", "settings")
            val settingsIntent = IntentFactory.settingsIntent(requireContext())
            startActivity(settingsIntent)
        }

        // The base result is returned even when a branch above handled the item.
        return super.onOptionsItemSelected(item)
    }
}
