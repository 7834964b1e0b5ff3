package com.pritatra.newslibrary.ui.common.swipe;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Implementation of {@link ItemTouchHelper.Callback} configured for swipe and
 * drag&drop in {@link RecyclerView}
 */
public class SwipeCallback extends ItemTouchHelper.Callback {

    private final ItemTouchAdapter listener;

    public SwipeCallback(ItemTouchAdapter listener) {
        super();
        this.listener = listener;
    }

    /**
     * Fades and moves the item horizontally while it is swiped.
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Only a swipe gets the custom fade; any other state falls through to the default drawing.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Opacity drops with distance, e.g. width 400 and dX -100 give 0.75, and a full-width
            // swipe gives 0.
            float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    /**
     * Notifies the item holder when it becomes active.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // We only want the active item
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchViewHolder) {
            ItemTouchViewHolder itemTouchHelperViewHolder =
                    (ItemTouchViewHolder) viewHolder;
            itemTouchHelperViewHolder.onItemSelected();
        }

        // The holder is notified before the default handling runs.
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * Restores the item once the interaction with it is over.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the fade applied while swiping, since a released row may keep a partial alpha.
        viewHolder.itemView.setAlpha(1);

        if (viewHolder instanceof ItemTouchViewHolder) {
            ItemTouchViewHolder itemTouchHelperViewHolder = (ItemTouchViewHolder) viewHolder;
            itemTouchHelperViewHolder.onItemClear();
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    /**
     * Moves the item onto the target when both have the same view type.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Holders with different getItemViewType() values never swap, so onItemMove is not called for them.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // The result of onItemMove is not checked, so true is returned even if the adapter refused
        // the move.
        listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * Returns flags for specifying which movements are allowed on each {@link RecyclerView.ViewHolder}
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;

        // Grids allow dragging in all four directions, lists only vertically.
        if(recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }

        // Only drag flags are built here; the second value is always 0.
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    /**
     * Dismisses the swiped item.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The dismissed position is passed on unchanged; removing the item is left to the
        // listener.
        listener.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
