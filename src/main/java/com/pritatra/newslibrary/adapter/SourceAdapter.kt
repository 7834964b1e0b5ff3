/*
 * Supplies news-source cells for NativeAdAdapter, choosing a list or grid row layout from
 * AppSettings and binding each Source to a SourceViewHolder that reports clicks to the
 * ItemCallback. Ad cells fall through to the base class.
 */
package com.pritatra.newslibrary.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pritatra.newslibrary.R
import com.pritatra.newslibrary.services.AppSettings
import com.pritatra.newslibrary.model.Source
import com.pritatra.newslibrary.adapter.holder.SourceViewHolder
import com.pritatra.newslibrary.callback.ItemCallback

class SourceAdapter(activity: Activity?,
                    private val onSourceListener: ItemCallback,
                    nativeAdId: String)
    : NativeAdAdapter(activity, nativeAdId) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == DATA_HOLDER) {
            val context = parent.context
            // The layout setting is read each time a data holder is created, so holders created
            // after a change use the new layout.
            val layoutId = if (AppSettings.isListLayout(context)) {
                R.layout.row_source_list_adapter
            } else {
                R.layout.row_source_grid_adapter
            }
            val view = LayoutInflater.from(parent.context).inflate(layoutId,
                    parent, false)
            SourceViewHolder(view, onSourceListener)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Calling the base first binds ad cells; data cells are then looked up through getItem,
        // which skips the ad slots.
        super.onBindViewHolder(viewHolder, position)
        if (viewHolder.itemViewType == DATA_HOLDER) {
            val holder = viewHolder as SourceViewHolder
            val item = getItem(position)
            holder.bind(item as Source)
        }
    }
}
