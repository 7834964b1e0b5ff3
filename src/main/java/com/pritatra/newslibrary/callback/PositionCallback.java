/*
 * Callback reporting which article was chosen, by its list position.
 */
package com.pritatra.newslibrary.callback;

public interface PositionCallback {

    void onArticleSelected(int position);
}
