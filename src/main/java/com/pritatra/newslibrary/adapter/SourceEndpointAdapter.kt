/*
 * Backs an editable list of source endpoints that can be reordered by dragging, inside
 * EditSourceEndpointActivity, which acts as both the drag starter and the presenter. Each bound
 * row shows a title and connects its delete button, edit button and reorder handle to presenter
 * calls; the row itself has no click or checkbox handling. Deletion goes through a confirmation
 * dialog, and edit opens EditSourceEndpointDialogFragment. A drag swaps entries in the adapter's
 * list as it happens, and the final order is sent as a copy when the drag ends.
 */
package com.pritatra.newslibrary.adapter

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.pritatra.newslibrary.LayoutIds
import com.pritatra.newslibrary.ResourceIds
import com.pritatra.newslibrary.ViewIds
import com.pritatra.newslibrary.model.SourceEndpoint
import com.pritatra.newslibrary.callback.NewsListCallback
import com.pritatra.newslibrary.hubfeed.EditSourceEndpointDialogFragment
import com.pritatra.newslibrary.ui.activity.EditSourceEndpointActivity
import com.pritatra.newslibrary.ui.common.swipe.ItemTouchAdapter
import com.pritatra.newslibrary.ui.common.swipe.ItemTouchViewHolder
import com.pritatra.newslibrary.ui.common.swipe.ViewHolderCallback
import java.util.Collections

/**
 * Needs an EditSourceEndpointActivity context that is also an AppCompatActivity for the edit
 * button. The list must allow its elements to be replaced, because reordering swaps them in place.
 */
class SourceEndpointAdapter(
    context: Context,
    sourceEndpoints: List<SourceEndpoint>
) :
    RecyclerView.Adapter<SourceEndpointAdapter.ViewHolder>(), ItemTouchAdapter {
    private val listener: ViewHolderCallback
    private val presenter: NewsListCallback
    private val sourceEndpoints: List<SourceEndpoint>
    private val context: Context

    /**
     * Any other context type makes the cast throw. The smart-cast context then also fills
     * presenter, so drag callbacks and list callbacks reach the same activity.
     */
    init {
        listener = context as EditSourceEndpointActivity
        this.sourceEndpoints = sourceEndpoints
        this.context = context
        presenter = context
    }

    // ---------------------------------------------------------------------------------------------
    // region - RecyclerView Override Methods
    // ---------------------------------------------------------------------------------------------
    override fun getItemCount(): Int {
        return sourceEndpoints.size
    }

    //endregion
    // ---------------------------------------------------------------------------------------------
    // region - Listeners
    // ---------------------------------------------------------------------------------------------
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Exchanges only the two positions: a move from 2 to 1 turns [A, B, C] into [A, C, B]. The
        // presenter hears of the new order only in onItemClear.
        Collections.swap(sourceEndpoints, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onItemDismiss(position: Int) {
    }

    //endregion
    // ---------------------------------------------------------------------------------------------
    // region - ViewHolder
    // ---------------------------------------------------------------------------------------------
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ItemTouchViewHolder {
        val titleView: TextView
        val deleteButton: ImageView
        val editButton: ImageView
        val reorderHandle: ImageView

        init {
            titleView = itemView.findViewById(ViewIds.source_endpoint_title)
            deleteButton = itemView.findViewById(ViewIds.source_endpoint_delete)
            editButton = itemView.findViewById(ViewIds.source_endpoint_edit)
            reorderHandle = itemView.findViewById(ViewIds.source_endpoint_reorder)
        }

        override fun onItemSelected() {
        }

        /**
         * Passing a copy keeps the presenter's list fixed while later drags keep swapping entries
         * in the adapter's list.
         */
        override fun onItemClear() {
            val listCopy: ArrayList<SourceEndpoint?> = ArrayList()
            listCopy.addAll(sourceEndpoints)
            presenter.onEndpointsReordered(listCopy)
        }
    }

    // ---------------------------------------------------------------------------------------------
    // region - ViewHolder Override Methods
    // ---------------------------------------------------------------------------------------------
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SourceEndpointAdapter.ViewHolder {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.row_edit_source_endpoint_adapter, parent, false)
        return ViewHolder(v)
    }

    /**
     * Delete and edit are made visible before being hidden for non-manual endpoints, since a
     * recycled holder may carry GONE from its last row. The listeners capture this bind's
     * position. Moves reported with notifyItemMoved do not rebind, so presenter calls get that
     * captured value.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val sourceEndpoint: SourceEndpoint = sourceEndpoints.get(position)
        viewHolder.deleteButton.setVisibility(View.VISIBLE)
        viewHolder.editButton.setVisibility(View.VISIBLE)
        if (!sourceEndpoint.isManual) {
            viewHolder.deleteButton.setVisibility(View.GONE)
            viewHolder.editButton.setVisibility(View.GONE)
        }
        viewHolder.titleView.setText(sourceEndpoint.title)
        // The dialog is titled with the app name and cannot be cancelled with back or an outside
        // touch. Yes reports the deletion and then dismisses the dialog, and No cancels through
        // CancelEndpointListener.
        viewHolder.deleteButton.setOnClickListener {
            val cancelDialog: AlertDialog.Builder = AlertDialog.Builder(
                context
            )
            cancelDialog.setTitle(context.getString(ResourceIds.app_name))
                .setMessage(ResourceIds.dialog_message_remove_source)
                .setCancelable(false)
                .setPositiveButton(
                    ResourceIds.yes,
                    DialogInterface.OnClickListener { dialog: DialogInterface, id: Int ->
                        // Call presenter
                        presenter.onEndpointDeleted(position)
                        dialog.dismiss()
                    }).setNegativeButton(ResourceIds.no, CancelEndpointListener)
            cancelDialog.create().show()
        }
        // Each click builds a new dialog fragment holding the presenter, the endpoint and its
        // bound index. It is shown under FRAGMENT_EDIT_SOURCE_ENDPOINT_TAG through the activity's
        // support fragment manager.
        viewHolder.editButton.setOnClickListener {
            val editDialog: EditSourceEndpointDialogFragment =
                EditSourceEndpointDialogFragment()
            editDialog.setListener(presenter)
            editDialog.setEndpoint(sourceEndpoint)
            editDialog.setEndpointIndex(position)
            val fm: FragmentManager = (context as AppCompatActivity).supportFragmentManager
            editDialog.show(fm, FRAGMENT_EDIT_SOURCE_ENDPOINT_TAG)
        }
        // A finger down on the handle starts a drag through the activity. Returning false leaves
        // the event unconsumed.
        viewHolder.reorderHandle.setOnTouchListener { v, event ->
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                listener.onStartDrag(viewHolder)
            }
            false
        }
    }

    /**
     * A single stateless instance serves the No button of every delete dialog.
     */
    object CancelEndpointListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, id: Int) {
            dialog.cancel()
        }
    }

    companion object {
        private val FRAGMENT_EDIT_SOURCE_ENDPOINT_TAG: String =
            "FRAGMENT_EDIT_SOURCE_ENDPOINT_TAG"
    }
}
