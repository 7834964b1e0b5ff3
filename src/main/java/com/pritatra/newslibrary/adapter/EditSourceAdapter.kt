/*
 * Backs an editable list of sources that can be reordered by dragging, inside EditSourceActivity,
 * which acts as both the drag starter and the presenter. Each bound row connects its row click,
 * checkbox, delete button, edit button and reorder handle to presenter calls. Delete goes through
 * a confirmation dialog, and edit opens EditSourceDialogFragment. A drag swaps entries in the
 * adapter's own list as it moves, and when the drag ends the holder sends a copy of the new order
 * to the presenter.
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
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.pritatra.newslibrary.LayoutIds
import com.pritatra.newslibrary.ResourceIds
import com.pritatra.newslibrary.ViewIds
import com.pritatra.newslibrary.model.Source
import com.pritatra.newslibrary.callback.ItemListCallback
import com.pritatra.newslibrary.hubfeed.EditSourceDialogFragment
import com.pritatra.newslibrary.ui.activity.EditSourceActivity
import com.pritatra.newslibrary.ui.common.swipe.ItemTouchAdapter
import com.pritatra.newslibrary.ui.common.swipe.ItemTouchViewHolder
import com.pritatra.newslibrary.ui.common.swipe.ViewHolderCallback
import java.util.Collections

/**
 * The context must be an EditSourceActivity, and also an AppCompatActivity for the edit button to
 * work. The list must allow its elements to be replaced, because reordering swaps entries in
 * place.
 */
class EditSourceAdapter(
    context: Context,
    sources: List<Source>
) :
    RecyclerView.Adapter<EditSourceAdapter.ViewHolder>(), ItemTouchAdapter {
    private val listener: ViewHolderCallback
    private val presenter: ItemListCallback
    private val sources: List<Source>
    private val context: Context

    /**
     * The cast throws for any other context. After it, context is smart-cast, which lets the same
     * object be stored as presenter.
     */
    init {
        listener = context as EditSourceActivity
        this.sources = sources
        this.context = context
        presenter = context
    }

    // ---------------------------------------------------------------------------------------------
    // region - RecyclerView Override Methods
    // ---------------------------------------------------------------------------------------------
    override fun getItemCount(): Int {
        return sources.size
    }

    //endregion
    // ---------------------------------------------------------------------------------------------
    // region - Listeners
    // ---------------------------------------------------------------------------------------------
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Exchanges just the two positions: a move from 0 to 1 turns [A, B, C] into [B, A, C]. The
        // presenter is not told here and learns the order in onItemClear.
        Collections.swap(sources, fromPosition, toPosition)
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
        val rowLayout: RelativeLayout
        val titleView: TextView
        val deleteButton: ImageView
        val editButton: ImageView

        val checkBox: CheckBox
        val reorderHandle: ImageView

        init {
            rowLayout = itemView.findViewById(ViewIds.edit_list_row)
            titleView = itemView.findViewById(ViewIds.source_title)
            deleteButton = itemView.findViewById(ViewIds.source_delete)
            editButton = itemView.findViewById(ViewIds.source_edit)
            checkBox = itemView.findViewById(ViewIds.source_checkbox)
            reorderHandle = itemView.findViewById(ViewIds.source_reorder)
        }

        override fun onItemSelected() {
        }

        /**
         * Sending a copy means the presenter's list does not change when later drags swap entries
         * in the adapter's list.
         */
        override fun onItemClear() {
            val listCopy: ArrayList<Source?> = ArrayList()
            listCopy.addAll(sources)
            presenter.onSourcesReordered(listCopy)
        }
    }

    // ---------------------------------------------------------------------------------------------
    // region - ViewHolder Override Methods
    // ---------------------------------------------------------------------------------------------
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EditSourceAdapter.ViewHolder {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.row_edit_source_adapter, parent, false)
        return ViewHolder(v)
    }

    /**
     * Visibility is set back to VISIBLE first because a recycled holder may still carry GONE from
     * a non-manual source; only manual sources keep delete and edit. Every listener captures the
     * position passed to this bind. Rows moved with notifyItemMoved are not rebound, so presenter
     * calls receive that captured value.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val source: Source = sources.get(position)
        viewHolder.rowLayout.setOnClickListener { presenter.onSourceSelected(position) }
        viewHolder.deleteButton.setVisibility(View.VISIBLE)
        viewHolder.editButton.setVisibility(View.VISIBLE)
        if (!source.isManual) {
            viewHolder.deleteButton.setVisibility(View.GONE)
            viewHolder.editButton.setVisibility(View.GONE)
        }
        viewHolder.titleView.setText(source.title)
        viewHolder.checkBox.setChecked(source.isChecked)
        viewHolder.checkBox.setOnClickListener { presenter.onSourceToggled(position) }
        // The dialog cannot be dismissed with back or an outside touch. Only Yes reports the
        // deletion, and No cancels through the shared CancelSourceListener.
        viewHolder.deleteButton.setOnClickListener {
            val cancelDialog: AlertDialog.Builder = AlertDialog.Builder(context)
            cancelDialog.setTitle(context.getResources().getString(ResourceIds.caution))
                .setMessage(ResourceIds.dialog_message_remove_source)
                .setCancelable(false)
                .setPositiveButton(
                    ResourceIds.yes,
                    DialogInterface.OnClickListener { dialog: DialogInterface?, id: Int ->
                        presenter.onSourceDeleted(
                            position
                        )
                    }).setNegativeButton(ResourceIds.no, CancelSourceListener)
            cancelDialog.create().show()
        }
        // Each click builds a new fragment, gives it the presenter, the source and its bound
        // position, and shows it under FRAGMENT_EDIT_SOURCE_TAG. The cast requires the context to
        // be an AppCompatActivity.
        viewHolder.editButton.setOnClickListener {
            val editSourceDialogFragment: EditSourceDialogFragment = EditSourceDialogFragment()
            editSourceDialogFragment.setListener(presenter)
            editSourceDialogFragment.setSource(source)
            editSourceDialogFragment.setSourceIndex(position)
            val fm: FragmentManager = (context as AppCompatActivity).supportFragmentManager
            editSourceDialogFragment.show(fm, FRAGMENT_EDIT_SOURCE_TAG)
        }
        // A finger down on the handle starts a drag through the activity. Returning false leaves
        // the touch unconsumed for other handlers.
        viewHolder.reorderHandle.setOnTouchListener { v: View?, event: MotionEvent ->
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                listener.onStartDrag(viewHolder)
            }
            false
        }
    }

    /**
     * One stateless instance is shared by the No button of every delete dialog.
     */
    object CancelSourceListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, id: Int) {
            dialog.cancel()
        }
    }

    companion object {
        private val FRAGMENT_EDIT_SOURCE_TAG: String = "fragment_edit_source"
    }
}
