package com.pritatra.newslibrary.callback;

import com.pritatra.newslibrary.model.Source;

import java.util.ArrayList;

/**
 * Listener for edits to the source list; most events carry the source's position.
 */
public interface ItemListCallback {

    void onSourceAdded(String sourceName);
    void onSourceRenamed(String sourceName, int position);

    void onSourcesReordered(ArrayList<Source> sources);

    void onSourceDeleted(int position);

    void onSourceSelected(int position);

    void onSourcesReset();

    void onSourceToggled(int position);
}
