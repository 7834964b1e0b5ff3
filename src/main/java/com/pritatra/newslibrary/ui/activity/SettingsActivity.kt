package com.pritatra.newslibrary.ui.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceScreen
import androidx.preference.PreferenceViewHolder
import androidx.recyclerview.widget.RecyclerView
import com.pritatra.newslibrary.AnimIds
import com.pritatra.newslibrary.ColorIds
import com.pritatra.newslibrary.ConfigResources
import com.pritatra.newslibrary.CoreApplication
import com.pritatra.newslibrary.IdRes
import com.pritatra.newslibrary.LayoutIds
import com.pritatra.newslibrary.ResourceIds
import com.pritatra.newslibrary.services.AnalyticsTracker
import com.pritatra.newslibrary.services.AppSettings
import com.pritatra.newslibrary.services.FirebaseManager
import com.pritatra.newslibrary.services.IntentFactory
import com.pritatra.newslibrary.util.AndroidUtils

/**
 * Preference Activity that displays the Settings screen.
 * @see BaseActivity
 */
internal class SettingsActivity : BaseActivity() {

    /**
     * Close this activity with fade in and slide out up transition.
     */
    private fun closeWithTransition() {
        // finish() comes first so that the following overridePendingTransition applies to this
        // activity's exit animation.
        finish()
        overridePendingTransition(AnimIds.fade_in, AnimIds.slide_out_up)
    }

    /**
     * Called when back button is pressed.
     * Add the transition to slide out up when this activity finishes (close).
     */
    override fun onBackPressed() {
        super.onBackPressed()

        // Runs after the default back handling so the fade in and slide out up animation replaces
        // the default exit animation.
        closeWithTransition()
    }

    /**
     * Called when this activity is created.
     * Initializes the view component and sets up the toolbar.
     * @param savedInstanceState Bundle used to restore this activity when it was destroyed.
     * @see BaseActivity.onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activity_source_settings)

        // Setup toolbar
        val toolbar = findViewById<Toolbar>(IdRes.toolbar)
        toolbar.title = getString(ResourceIds.action_settings)
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Called when option menu is selected.
     * If up indicator is selected close this activity with transition.
     * @param item The selected item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // android.R.id.home is the Up arrow enabled by setDisplayHomeAsUpEnabled in onCreate.
        if (itemId == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            closeWithTransition()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    // Settings fragment
    class SettingsFragment : PreferenceFragmentCompat() {

        /**
         * FirebaseManager instance.
         */
        lateinit var firebaseManager: FirebaseManager

        /**
         * AnalyticsTracker instance.
         */
        lateinit var analyticsManager: AnalyticsTracker


        /**
         * Called by the system when this fragment is first created.
         * Injects the FirebaseManager and AnalyticsTracker instances.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // Fills firebaseManager and analyticsManager, which every preference listener uses. If
            // appComponent is null, nothing is injected and the first listener call throws
            // UninitializedPropertyAccessException.
            val application = activity?.application
            (application as CoreApplication).appComponent?.injectSettingsFragment(this)
        }

        /**
         * Called when the view of this fragment has been created.
         * We set the background color of the view to the list background matching the theme.
         * @param view View that will be the parent view for all views added to this fragment.
         * @param savedInstanceState Bundle used to restore this fragment when it was destroyed.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // Set the background color of this fragment to the list background
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Below Lollipop the background is left as the theme sets it. Only MODE_NIGHT_YES
                // gets the dark color; every other mode, including follow-system, gets the light
                // one.
                if (AppSettings.getTheme(requireContext()) == AppCompatDelegate.MODE_NIGHT_YES) {
                    view.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorIds.cardBackgroundListDark
                        )
                    )
                } else {
                    view.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorIds.cardBackgroundList
                        )
                    )
                }
            }
        }

        /**
         * Called after the PreferenceScreen is created.
         * We override to remove the start padding of the preference categories and to hide the
         * icon frame if we don't have an icon on the item. We do this by finding the icon frame
         * by id and setting it to gone.
         */
        override fun onCreateAdapter(preferenceScreen: PreferenceScreen): RecyclerView.Adapter<*> {
            return object : PreferenceGroupAdapter(preferenceScreen) {
                /**
                 * getItem is a restricted androidx API; the annotation only silences lint.
                 */
                @SuppressLint("RestrictedApi")
                override fun onBindViewHolder(holder: PreferenceViewHolder, position: Int) {
                    // super binds the row first, so the padding and visibility changes below are
                    // not overwritten.
                    super.onBindViewHolder(holder, position)

                    val preference = getItem(position)
                    if (preference is PreferenceCategory) {
                        // Category rows have their start padding removed through the whole view
                        // tree.
                        applyCategoryPadding(holder.itemView)
                    } else {
                        // Rows are recycled, so visibility is set both ways on every bind. The
                        // icon frame may be absent from a layout, hence the null-safe access.
                        val imageView = holder.itemView.findViewById<View>(IdRes.icon_frame)
                        imageView?.visibility = if (preference.icon == null) View.GONE else View.VISIBLE
                    }
                }
            }
        }

        /**
         * Every key looked up below must exist in the settings XML. Each result is assigned to a
         * non-null Preference, so a missing key fails at that assignment.
         */
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // Add settings from XML
            setPreferencesFromResource(ConfigResources.settings, rootKey)

            // Keep screen on
            val keepScreenOn: Preference = findPreference("prefKeepScreenOn")
            keepScreenOn.setOnPreferenceClickListener {
                firebaseManager.logEvent("keep_screen_on")

                // Returning true marks the click as consumed.
                true
            }

            // Startup Screen
            val prefStartupScreen: Preference = findPreference("prefStartupScreen")
            // "0" maps to Newspapers; any other value, including null, is treated as Latest. The
            // same mapping drives both the analytics label and the Firebase event.
            prefStartupScreen.setOnPreferenceChangeListener { _, newValue ->
                val location = when (newValue) {
                    "0" -> "Newspapers"
                    else -> "Latest"
                }

                analyticsManager.trackEventWithLabel(
                    "action_view",
                    "settings_startup_screen_selected",
                    location
                )

                when (newValue) {
                    "0" -> firebaseManager.logEvent("start_screen_newspapers")
                    else -> firebaseManager.logEvent("start_screen_latest_news")
                }

                // Returning true accepts the new value so it is persisted; false would reject it.
                true
            }

            // Block Image
            val prefBlockImage: Preference = findPreference("prefBlockImage")
            prefBlockImage.setOnPreferenceClickListener {
                firebaseManager.logEvent("hide_images")

                true
            }

            // Large Text Size
            val prefLargeTextSize: Preference = findPreference("prefLargeTextSize")
            prefLargeTextSize.setOnPreferenceClickListener {
                firebaseManager.logEvent("large_text_size")

                true
            }

            // Remove Cached Articles
            val prefRemoveArticles: Preference = findPreference("prefRemoveArticles")
            prefRemoveArticles.setOnPreferenceClickListener {
                firebaseManager.logEvent("cache_articles")

                true
            }

            // Privacy Policy
            val prefPrivacyPolicy: Preference = findPreference("prefPrivacyPolicy")
            prefPrivacyPolicy.setOnPreferenceClickListener {
                firebaseManager.logEvent("privacy_policy")

                val privacyPolicyLink = getString(ResourceIds.url_privacy_policy)
                val intent = IntentFactory.openUrl(privacyPolicyLink)
                // startActivity throws ActivityNotFoundException if no installed app can open the
                // URL.
                startActivity(intent)
                true
            }

            // Rate App
            val prefRateApp: Preference = findPreference("prefAboutRateApp")
            prefRateApp.setOnPreferenceClickListener {
                firebaseManager.logEvent("rate")

                // activity is nullable here and is passed through unchanged.
                val storeUrl = AndroidUtils.getStoreUrl(activity)
                val intent = IntentFactory.openUrl(storeUrl)
                startActivity(intent)

                true
            }
        }

        /**
         * Depth-first walk that zeroes the start padding of every ViewGroup that has at least one
         * child. Top, end and bottom padding are kept, and non-ViewGroup leaves are untouched.
         * Example: a LinearLayout holding one TextView ends with start padding 0, and the TextView
         * is unchanged.
         */
        private fun applyCategoryPadding(view: View) {
            if (view !is ViewGroup) {
                // Padding can only be applied to ViewGroups
                return
            }

            // Children are handled before their parent. The parent's padding is set once per
            // child, which gives the same result each time.
            for (index in 0 until view.childCount) {
                applyCategoryPadding(view.getChildAt(index))

                // Pad
                when {
                    // From API 17 relative padding is used so "start" follows right-to-left
                    // layouts; older versions clear the left padding instead.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 -> {
                        view.setPaddingRelative(
                            0,
                            view.paddingTop,
                            view.paddingEnd,
                            view.paddingBottom
                        )
                    }
                    else -> {
                        view.setPadding(0, view.paddingTop, view.paddingRight, view.paddingBottom)
                    }
                }
            }
        }
    }
}
