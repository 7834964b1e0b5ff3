package com.pritatra.newslibrary.callback;

import com.pritatra.newslibrary.model.Source;

import java.util.ArrayList;

/**
 * Listener for item list events; most events carry an item position or id.
 */
public interface ItemListCallback {

    void onItemId(String sourceId);
    void onItemIdWithPosition(String sourceId, int position);

    void onItemsLoaded(ArrayList<Source> sources);

    void onItemPosition(int position);

    void onItemChanged(int position);

    void onRefresh();

    void onItemRemoved(int position);
}
