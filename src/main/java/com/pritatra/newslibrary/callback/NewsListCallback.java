package com.pritatra.newslibrary.callback;

import com.pritatra.newslibrary.model.SourceEndpoint;

import java.util.ArrayList;

/**
 * Listener for edits to a source's endpoint list: title and URL pairs, the new order and positions.
 */
public interface NewsListCallback {
    void onEndpointAdded(String title, String url);
    void onEndpointEdited(String title, String url, int position);
    void onEndpointsReordered(ArrayList<SourceEndpoint> sourceEndpoints);
    void onEndpointDeleted(int position);
}
