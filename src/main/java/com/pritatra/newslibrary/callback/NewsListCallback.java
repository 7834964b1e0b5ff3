package com.pritatra.newslibrary.callback;

import com.pritatra.newslibrary.model.SourceEndpoint;

import java.util.ArrayList;

/**
 * Listener for news list events: id/text pairs, loaded sources and positions.
 */
public interface NewsListCallback {
    void onNewsPair(String id, String text);
    void onNewsPairWithPosition(String id, String name, int position);
    void onNewsLoaded(ArrayList<SourceEndpoint> sources);
    void onNewsPosition(int position);
}
