/*
 * Binds one Source to a row, wiring its click to the ItemCallback and showing either a bundled
 * drawable logo named by the source's image asset or a coloured letter tile.
 */
package com.pritatra.newslibrary.adapter.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pritatra.newslibrary.R
import com.pritatra.newslibrary.services.ImageOptions
import com.pritatra.newslibrary.model.Source
import com.pritatra.newslibrary.callback.ItemCallback
import com.pritatra.newslibrary.util.ColorPrefs
import com.bumptech.glide.Glide

class SourceViewHolder(itemView: View, private val onSourceListener: ItemCallback) : RecyclerView.ViewHolder(itemView) {

    /**
     * Views are looked up lazily once per holder and reused across rebinds.
     */
    private val context by lazy { itemView.context }

    private val viewGroup by lazy { itemView.findViewById<ViewGroup>(R.id.source_layout) }
    private val sourceImgView by lazy { itemView.findViewById<ImageView>(R.id.source_image) }
    private val sourceImgTxtView by lazy { itemView.findViewById<TextView>(R.id.source_image_text) }
    private val sourceTitleTxtView by lazy { itemView.findViewById<TextView>(R.id.source_title) }

    fun bind(source: Source) {
        val title = source.title
        val imageAsset = source.imageAsset

        viewGroup.setOnClickListener { onSourceListener.onItemSelected(source) }
        sourceTitleTxtView.text = title

        val resources = context.resources
        // For example, an imageAsset of "abc" is looked up as "drawable/abc" in this app's
        // package; getIdentifier returns 0 when no such resource exists.
        val resId = "drawable/$imageAsset"
        val id = resources.getIdentifier(resId, null, context.packageName)

        if (id != 0) {
            // We have a logo for the image. Make the image view visible and load the image.
            sourceImgView.visibility = View.VISIBLE
            // Both views' visibility is set in each branch because a recycled holder may still
            // carry the other state from a previous source.
            sourceImgTxtView.visibility = View.GONE
            Glide.with(context)
                    .load(id)
                    .apply(ImageOptions.sourceLogoOptions())
                    .into(sourceImgView)
        } else {
            // We don't have a logo for the image. Use a fallback like a placeholder with the image with its initial.
            sourceImgView.visibility = View.GONE
            sourceImgTxtView.visibility = View.VISIBLE
            // Shows only the first character of the title, e.g. "D" for "Daily".
            sourceImgTxtView.setText(title.toCharArray(), 0, 1)
            // The tile colour is looked up from that same first character.
            val backgroundColor = ColorPrefs.instance.getLetterColor(context, title.toCharArray()[0])
            sourceImgTxtView.setBackgroundColor(backgroundColor)
        }
    }
}
