/*
 * Shows the repository's news sources in a draggable, swipeable list and turns list, menu and
 * dialog events into changes on SourceRepository. Each change goes to the repository first, and
 * then reloadSources copies the repository's list into the list the adapter holds and refreshes
 * the view. The adapter, the dialogs and the ItemTouchHelper all call back into this activity
 * through ItemListCallback and ViewHolderCallback. Injection in onCreate must run before the lazy
 * sources list or the adapter is first read. The sources screen opens with request code 102, and
 * its result triggers a reload.
 */
package com.pritatra.newslibrary.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pritatra.newslibrary.AnimIds
import com.pritatra.newslibrary.CoreApplication
import com.pritatra.newslibrary.DrawableResources
import com.pritatra.newslibrary.IdRes
import com.pritatra.newslibrary.LayoutIds
import com.pritatra.newslibrary.MenuIds
import com.pritatra.newslibrary.ResourceIds
import com.pritatra.newslibrary.model.Source
import com.pritatra.newslibrary.repository.SourceRepository
import com.pritatra.newslibrary.adapter.EditSourceAdapter
import com.pritatra.newslibrary.callback.ItemListCallback
import com.pritatra.newslibrary.ui.common.swipe.SwipeCallback
import com.pritatra.newslibrary.ui.common.swipe.ViewHolderCallback
import com.pritatra.newslibrary.hubfeed.EditSourceDialogFragment
import com.pritatra.newslibrary.hubfeed.ResetSourcesDialogFragment
import com.pritatra.newslibrary.services.AnalyticsTracker
import com.pritatra.newslibrary.services.FirebaseManager
import com.pritatra.newslibrary.services.IntentFactory

class EditSourceActivity : BaseActivity(), ItemListCallback, ViewHolderCallback {

    /**
     * The three lateinit fields are set only by injectEditSource in onCreate; if appComponent is
     * null they stay unset, and reading one throws UninitializedPropertyAccessException.
     */
    lateinit var firebaseManager: FirebaseManager

    lateinit var analyticsManager: AnalyticsTracker

    lateinit var sourceRepository: SourceRepository

    private val sources by lazy {
        // Loaded on first use, after sourceRepository has been injected.
        return@lazy sourceRepository.sources
    }

    /**
     * The adapter holds the same list object as sources, so the clear and addAll in reloadSources,
     * followed by notifyDataSetChanged, are how it sees repository changes.
     */
    private val editSourceAdapter: EditSourceAdapter by lazy { EditSourceAdapter(this, sources) }

    /**
     * Stays null until onCreate attaches it, so onStartDrag does nothing before then.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    private fun exitActivity() {
        finish()
        // Called after finish so that this pair of animations replaces the default exit
        // transition.
        overridePendingTransition(AnimIds.fade_in, AnimIds.slide_out_up)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activity_edit_source)

        (application as CoreApplication).appComponent?.injectEditSource(this)

        setSupportActionBar(findViewById<Toolbar>(IdRes.toolbar))
        supportActionBar?.title = getString(ResourceIds.action_manage_newspapers)
        // Display top-left back button.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL

        val dividerDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(this, DrawableResources.bg_generic_line_divider)?.let {
            dividerDecoration.setDrawable(it)
        }

        val recyclerView = findViewById<RecyclerView>(IdRes.edit_source_list)
        // The RecyclerView's own size does not depend on how many sources the adapter holds, so
        // item changes need no new layout pass for the whole list.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = editSourceAdapter
        recyclerView.addItemDecoration(dividerDecoration)

        // Add swipe callback.
        val swipeCallback = SwipeCallback(editSourceAdapter)
        // Kept in a field so onStartDrag can start a drag on it later.
        itemTouchHelper = ItemTouchHelper(swipeCallback)
        itemTouchHelper?.attachToRecyclerView(recyclerView)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.edit_source_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {
            exitActivity()
            return true
        } else if (item.itemId == IdRes.edit_source_add_source) {
            firebaseManager.logMenuAction("toolbar", "add_source")
            analyticsManager.trackEvent("action_edit", "add_source_selected")
            val editSourceDialogFragment = EditSourceDialogFragment()
            editSourceDialogFragment.setListener(this)
            editSourceDialogFragment.show(supportFragmentManager, EditSourceDialogFragment::class.java.simpleName)
        } else if (item.itemId == IdRes.edit_source_restore_default) {
            firebaseManager.logMenuAction("toolbar", "reset_content")
            val resetSourcesDialogFragment = ResetSourcesDialogFragment()
            resetSourcesDialogFragment.setListener(this)
            resetSourcesDialogFragment.show(supportFragmentManager, null)
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        exitActivity()
    }

    /**
     * Reload current sources list.
     */
    private fun reloadSources() {
        sources?.clear()
        sources?.addAll(sourceRepository.sources)
        editSourceAdapter.notifyDataSetChanged()
    }

    // region ItemListCallback implementation

    override fun onSourceAdded(sourceName: String) {

        val appMessage: Int

        // An empty name only shows the error toast and adds nothing to the repository.
        if (sourceName.isEmpty()) {
            appMessage = ResourceIds.error
            // Show toast message.
            Toast.makeText(this, appMessage, Toast.LENGTH_LONG).show()
            return
        }

        appMessage = ResourceIds.added
        // Show toast message.
        Toast.makeText(this, appMessage, Toast.LENGTH_LONG).show()

        val source = Source()
        source.setTitle(sourceName)
        // This source was added manually
        source.setManual(true)

        sourceRepository.addSource(source)
        reloadSources()

        // Navigate user to the added source.
        val intentComponent = IntentFactory.sourceEndpointsIntent(this, (sourceRepository.sources.size - 1))
        startActivityForResult(intentComponent, 102)
    }

    override fun onSourceRenamed(sourceName: String, position: Int) {

        val appMessage: Int

        // An empty name leaves the repository unchanged and only shows a toast.
        if (sourceName.isEmpty()) {
            appMessage = ResourceIds.added
        } else {
            appMessage = ResourceIds.edited
            val source = sourceRepository.getSource(position)

            // The source is taken out of the added-source records before its title changes and is
            // then written back at the same position.
            sourceRepository.removeAddedSource(source)
            source.setTitle(sourceName)
            sourceRepository.replaceSource(position, source)

            reloadSources()
        }

        // Show toast message.
        Toast.makeText(this, appMessage, Toast.LENGTH_LONG).show()
    }

    override fun onSourceDeleted(position: Int) {
        sourceRepository.removeSource(position)
        reloadSources()
    }

    override fun onSourcesReordered(sources: ArrayList<Source>) {
        // The adapter passes its reordered list, which replaces the repository's whole order.
        sourceRepository.replaceAll(sources)
        reloadSources()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads for any result code, since the sources screen opened with 102 may have changed
        // the source.
        if (requestCode == 102) reloadSources()
    }

    // endregion ItemListCallback implementation

    // region ViewHolderCallback implementation

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper?.startDrag(viewHolder)
    }

    override fun onSourceSelected(position: Int) {

        // The index is read from the activity's own list, which matches the adapter's rows;
        // web-page sources open nothing.
        val source = sources[position]
        if (!source.isWebPage) {
            // Navigate user to selected source.
            val intentComponent = IntentFactory.sourceEndpointsIntent(this, position)
            startActivityForResult(intentComponent, 102)
            overridePendingTransition(AnimIds.slide_in_right, AnimIds.fade_out)
        }
    }

    /**
     * The checkbox toggles the source through the repository instead of deleting it; deletion goes
     * through onSourceDeleted.
     */
    override fun onSourceToggled(position: Int) {
        sourceRepository.toggleSource(position)
        reloadSources()
    }

    override fun onSourcesReset() {
        // Passes this activity as the context for rebuilding the default sources before the list
        // refresh.
        sourceRepository.reload(this)
        reloadSources()
    }

    // endregion ViewHolderCallback implementation
}
