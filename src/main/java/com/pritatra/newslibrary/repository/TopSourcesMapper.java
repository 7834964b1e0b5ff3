/*
 * An RxJava mapping function that turns a source list into at most ten TopSource entries.
 * TopSourcesProvider.observeTopSources uses it. Sources marked as web pages and sources without
 * endpoints are skipped, and each kept source contributes only its first endpoint, in list order.
 */
package com.pritatra.newslibrary.repository;

import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.model.SourceEndpoint;
import com.pritatra.newslibrary.model.TopSource;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

final class TopSourcesMapper implements Function<List<Source>, ArrayList<TopSource>> {

    @Override
    public ArrayList<TopSource> apply(List<Source> sources) {
        final ArrayList<TopSource> topSources = new ArrayList<>();
        // Counts only entries that are added, so skipped sources do not use up the limit of ten.
        int max = 0;

        for (Source source : sources) {
            if (max >= 10) {
                break;
            }

            // Don't include web page sources
            if (source.isWebPage()) {
                continue;
            }
            if (source.getEndpoints().size() > 0) {
                // Example: for [web page W, S1 with endpoints [e1,e2], S2 with none], the result
                // is [S1/e1].
                SourceEndpoint sourceEndpoint = source.getEndpoints().get(0);
                topSources.add(
                        TopSource.create(
                                source.getTitle(),
                                sourceEndpoint.getTitle(),
                                sourceEndpoint.getEndpoint()
                        )
                );
                max++;
            }
        }
        return topSources;
    }
}
