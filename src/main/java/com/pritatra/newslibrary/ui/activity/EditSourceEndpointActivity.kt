/*
 * Lets the user view, add, edit, delete and reorder the endpoints of one news source, which is
 * loaded from the source repository by the position passed in the launching intent. The endpoint
 * list of that source is the shared state: the adapter displays it, the dialog and drag callbacks
 * change it in place, and saveAndNotify writes the whole source back under the same position and
 * refreshes the list. Adding and editing go through an EditSourceEndpointDialogFragment that has
 * this activity as its listener. A helper text replaces the list whenever the source has no
 * endpoints.
 */
package com.pritatra.newslibrary.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pritatra.newslibrary.CoreApplication
import com.pritatra.newslibrary.R
import com.pritatra.newslibrary.model.Source
import com.pritatra.newslibrary.model.SourceEndpoint
import com.pritatra.newslibrary.repository.SourceRepository
import com.pritatra.newslibrary.services.AnalyticsTracker
import com.pritatra.newslibrary.services.FirebaseManager
import com.pritatra.newslibrary.ui.common.swipe.SwipeCallback
import com.pritatra.newslibrary.ui.common.swipe.ViewHolderCallback
import com.pritatra.newslibrary.adapter.SourceEndpointAdapter
import com.pritatra.newslibrary.callback.NewsListCallback
import com.pritatra.newslibrary.hubfeed.EditSourceEndpointDialogFragment

import java.net.MalformedURLException
import java.net.URL

import javax.inject.Inject

/**
 * Acts as the listener for the endpoint dialog and for drag handles in the list, so one instance
 * receives user edits and also drives the ItemTouchHelper.
 */
class EditSourceEndpointActivity : BaseActivity(), NewsListCallback, ViewHolderCallback {

    @Inject lateinit var firebaseManager: FirebaseManager
    @Inject lateinit var analyticsManager: AnalyticsTracker
    @Inject lateinit var sourceRepository: SourceRepository

    /**
     * Fetched once in onCreate; each change edits its endpoints and is written back under
     * sourcePosition, so the two must stay paired.
     */
    private var source: Source? = null
    private var sourcePosition: Int = 0

    private val helperTextView by lazy { findViewById<TextView>(R.id.edit_source_endpoint_helper) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.edit_source_endpoint_list) }

    private var adapter: SourceEndpointAdapter? = null
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Lets a view holder start a drag manually; this does nothing until onCreate has created the
     * ItemTouchHelper.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper?.startDrag(viewHolder)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_source_endpoint)
        (application as CoreApplication).appComponent?.injectEditSourceEndpoint(this)

        // The launching intent is expected to carry the source index as an Int under this key; the
        // same index is used later to replace the source in the repository.
        sourcePosition = intent.getSerializableExtra("INTENT_SOURCE_POSITION") as Int
        source = sourceRepository.getSource(sourcePosition)

        // Set up toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = source?.title

        // Setup recycler view for source endpoints
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(this, R.drawable.bg_generic_line_divider)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        // The adapter receives the source's endpoint list object itself; the callbacks below edit
        // that object and then call notifyDataSetChanged.
        source?.let { adapter = SourceEndpointAdapter(this, it.endpoints) }
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(dividerItemDecoration)

        val swipeCallback = SwipeCallback(adapter)
        itemTouchHelper = ItemTouchHelper(swipeCallback)
        itemTouchHelper?.attachToRecyclerView(recyclerView)

        // Hide recycler view and show the helper if the source has no endpoints
        if (source?.endpoints?.size == 0) {
            recyclerView.visibility = View.GONE
            helperTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Both fields must be non-empty and the URL must parse with java.net.URL; a value without a
     * protocol, such as a bare host name, throws MalformedURLException, which only shows the error
     * toast and leaves the list unchanged.
     */
    override fun onEndpointAdded(title: String, url: String) {
        if (title.isNotEmpty() && url.isNotEmpty()) {
            try {
                URL(url)
            } catch (e: MalformedURLException) {
                Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show()
                return
            }
            val sourceEndpoint = SourceEndpoint(title, url, true)
            source?.endpoints?.add(sourceEndpoint)
            saveAndNotify(R.string.added)
            // The list may have been hidden while the source had no endpoints, so it is shown
            // again after an addition.
            recyclerView.visibility = View.VISIBLE
            helperTextView.visibility = View.INVISIBLE
        } else {
            Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Same checks as onEndpointAdded; position must be a current index into the endpoint list,
     * because set replaces the entry at that index.
     */
    override fun onEndpointEdited(title: String, url: String, position: Int) {
        if (title.isNotEmpty() && url.isNotEmpty()) {
            try {
                URL(url)
            } catch (e: MalformedURLException) {
                Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show()
                return
            }
            val sourceEndpoint = SourceEndpoint(title, url, true)
            source?.endpoints?.set(position, sourceEndpoint)
            saveAndNotify(R.string.edited)
        } else {
            Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Removes by index and then hides the list once the last endpoint is gone; for example,
     * deleting position 0 from a one-item list leaves size 0 and shows the helper text.
     */
    override fun onEndpointDeleted(position: Int) {
        source?.endpoints?.removeAt(position)
        saveAndNotify(R.string.deleted)

        if (source?.endpoints?.size == 0) {
            recyclerView.visibility = View.GONE
            helperTextView.visibility = View.VISIBLE
        }
    }

    override fun onEndpointsReordered(sourceEndpoints: ArrayList<SourceEndpoint>) {
        // Refilled in place: the adapter shows this same list object.
        source?.endpoints?.clear()
        source?.endpoints?.addAll(sourceEndpoints)
        // Passing -1 saves and refreshes without a toast, since reordering is a drag and not a
        // dialog action.
        saveAndNotify(-1)
    }

    /**
     * Replaces current news source and notifies that underlying data has changed. This method will
     * also show a message if a message value is passed.
     */
    private fun saveAndNotify(message: Int) {
        // The write-back comes before the refresh, so the repository and the screen change
        // together on every edit.
        sourceRepository.replaceSource(sourcePosition, source)
        adapter?.notifyDataSetChanged()

        if (message != -1) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only manual sources get the add action; for other sources nothing is inflated, and
        // returning true still lets the menu be shown.
        if (source?.isManual == true) {
            menuInflater.inflate(R.menu.edit_source_endpoint_menu, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == android.R.id.home -> {
                closeActivity()
                true
            }
            // Logs the choice to both analytics services before opening the add dialog with this
            // activity as its listener.
            item.itemId == R.id.edit_source_add_source_endpoint -> {
                firebaseManager.logMenuAction("toolbar", "add_source_endpoint")
                analyticsManager.trackEvent("action_edit", "add_source_endpoint_selected")
                val editSourceEndpointDialogFragment = EditSourceEndpointDialogFragment()
                editSourceEndpointDialogFragment.setListener(this)
                editSourceEndpointDialogFragment.show(supportFragmentManager, "FRAGMENT_EDIT_SOURCE_ENDPOINT_TAG")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Closes current activity.
     */
    private fun closeActivity() {
        finish()
        // Must follow finish so the exit uses a fade-in with the platform slide-out-right
        // animation in place of the default transition.
        overridePendingTransition(R.anim.fade_in, android.R.anim.slide_out_right)
    }

    /**
     * Takes a View so it can serve as a click handler; it opens the same dialog as the toolbar
     * action but logs nothing.
     */
    fun onClickOpenEditSourceEndpointDialog(v: View) {
        val editSourceEndpointDialogFragment = EditSourceEndpointDialogFragment()
        editSourceEndpointDialogFragment.setListener(this)
        editSourceEndpointDialogFragment.show(supportFragmentManager, "FRAGMENT_EDIT_SOURCE_ENDPOINT_TAG")
    }

}
