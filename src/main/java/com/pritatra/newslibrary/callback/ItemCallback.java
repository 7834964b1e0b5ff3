/*
 * Callback that hands the chosen Source to its listener.
 */
package com.pritatra.newslibrary.callback;

import com.pritatra.newslibrary.model.Source;

public interface ItemCallback {

    void onItemSelected(Source source);
}
