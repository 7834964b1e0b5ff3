/*
 * Receives SwipeCallback's drag moves between adapter positions and swipe dismissals.
 */
package com.pritatra.newslibrary.ui.common.swipe;

public interface ItemTouchAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
