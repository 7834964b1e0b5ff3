/*
 * Holder hooks SwipeCallback calls when a drag or swipe starts and ends.
 */
package com.pritatra.newslibrary.ui.common.swipe;

public interface ItemTouchViewHolder {

    void onItemSelected();

    void onItemClear();
}
