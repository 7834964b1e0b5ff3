package com.pritatra.newslibrary.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.pritatra.newslibrary.CoreApplication
import com.pritatra.newslibrary.R
import com.pritatra.newslibrary.services.AnalyticsTracker
import com.pritatra.newslibrary.services.AppSettings
import com.pritatra.newslibrary.services.FirebaseManager
import com.pritatra.newslibrary.services.IntentFactory
import com.pritatra.newslibrary.util.AndroidUtils
import com.pritatra.newslibrary.util.AppInitializer
import com.pritatra.newslibrary.adapter.NewsTabsAdapter
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject

class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {

    @Inject
    lateinit var firebaseManager: FirebaseManager

    @Inject
    lateinit var analyticsManager: AnalyticsTracker

    /**
     * Lazy runs findViewById on first read and keeps that result, so reading this before
     * setContentView in onCreate would keep null for the activity's whole life.
     */
    private val drawerLayout: DrawerLayout? by lazy {
        findViewById<DrawerLayout>(R.id.drawer_layout)
    }

    /**
     * Interprets the intent that started this activity and, when it came from the widget,
     * launches the screen requested by the widget
     */
    private fun handleWidgetIntent() {
        val intent = intent
        // Only intents carrying this action are treated as widget launches; without extras nothing
        // is started and the home screen stays in front.
        if (intent.action == "OPEN_APPLICATION_FROM_WIDGET_ACTION") {
            val extras = intent.extras

            if (extras != null) {
                val startIntent = IntentFactory.widgetIntent(this, extras)
                // Launches activity
                startActivity(startIntent)
                // Animate transition
                overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out)
            }
        }
    }

    /**
     * Dispatch navigation item to the appropriate action
     */
    private fun navigateToItem(itemId: Int) {
        // Determine action to perform stated on the selected item
        when {
            itemId == R.id.nav_home -> {
                firebaseManager.logScreen("home")
            }
            itemId == R.id.nav_manage_sources -> {
                firebaseManager.logScreen("manage_newspaper")
                analyticsManager.trackEvent("action_edit", "manage_source_selected")
                val intent = IntentFactory.manageSourcesIntent(this)
                // Request code 101 comes back through onActivityResult, which passes it on to the
                // fragments.
                startActivityForResult(intent, 101)
            }
            itemId == R.id.nav_saved_for_later -> {
                firebaseManager.logScreen("saved_for_later")
                analyticsManager.trackEvent("action_edit", "favorite_section_selected")
                val intent = IntentFactory.savedForLaterIntent(this)
                startActivity(intent)
            }
            itemId == R.id.nav_switch_theme -> {
                if (AppSettings.getTheme(applicationContext) == AppCompatDelegate.MODE_NIGHT_YES) {
                    firebaseManager.logScreen("light_theme")
                    analyticsManager.trackEvent("action_edit", "theme_light_selected")
                    AppSettings.setTheme(applicationContext, AppCompatDelegate.MODE_NIGHT_NO)
                } else {
                    firebaseManager.logScreen("dark_theme")
                    analyticsManager.trackEvent("action_edit", "theme_dark_selected")
                    AppSettings.setTheme(applicationContext, AppCompatDelegate.MODE_NIGHT_YES)
                }
                // Finishing and restarting with CLEAR_TASK and NEW_TASK rebuilds the task, so no
                // activity of the previous theme is left on the back stack.
                finish()
                // A plain Home is started, so a widget launch's action and extras do not carry over
                // into the new task.
                startActivity(Intent(this, HomeActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                })
            }
            itemId == R.id.nav_settings -> {
                firebaseManager.logScreen("settings")
                val intent = IntentFactory.settingsIntent(this)
                startActivity(intent)
            }
        }
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // Close DrawerLayout
        drawerLayout?.closeDrawers()

        /*
         * A delayed action to perform the navigation provides a nice experience, because
         * DrawerLayout closes with a nice animation.
         */
        Handler().postDelayed({ navigateToItem(menuItem.itemId) }, 150)

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // respond to itself on fragment
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Injection must come before any navigation, because the navigation actions use the
        // injected fields. If appComponent is null, nothing is injected and the first read of a
        // lateinit field throws.
        val coreApplication = application as CoreApplication
        coreApplication.appComponent?.injectHome(this)

        // If came from widget switch to appropriate screen, once: not again when recreated
        if (savedInstanceState == null) handleWidgetIntent()

        // Run app initialization
        AppInitializer.initialize(this)

        // Check for Internet
        if (!AndroidUtils.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.message_error_no_internet_connection, Toast.LENGTH_LONG).show()
        }

        // Setting the Toolbar as ActionBar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }

        // Initiate Fragments manage
        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        // Setting ViewPager for each Tabs
        val adapter = NewsTabsAdapter(supportFragmentManager, applicationContext)
        // The adapter is set before the start tab is chosen, so the stored tab index refers to an
        // existing page.
        viewPager.adapter = adapter
        // Check setting for start tab
        viewPager.currentItem = AppSettings.getStartTab(applicationContext)
        // Set Tabs inside Toolbar
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        // This runs after the adapter is set, so the tabs take their titles from its pages.
        tabLayout.setupWithViewPager(viewPager)
        // Setup NavigationView
        val navigationView = findViewById<NavigationView>(R.id.navigation_view)
        navigationView.setNavigationItemSelectedListener(this)
        // Setup DrawerLayout
        val toggle = ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.drawer_open,
                R.string.drawer_close
        )
        drawerLayout?.addDrawerListener(toggle)
        // Syncing after the listener is added makes the toolbar icon match the drawer's current
        // open or closed state.
        toggle.syncState()
    }
}
