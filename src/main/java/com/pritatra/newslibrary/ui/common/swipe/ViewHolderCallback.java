/*
 * One-method listener that receives a RecyclerView.ViewHolder through onStartDrag.
 */
package com.pritatra.newslibrary.ui.common.swipe;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderCallback {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
