/*
 * Builds up to ten TopSource entries from the active sources. getTopSources does it synchronously,
 * and observeTopSources does it as an Observable through TopSourcesMapper. Both apply the same
 * rules: skip sources marked as web pages and sources without endpoints, and take the first
 * endpoint of each remaining source.
 */
package com.pritatra.newslibrary.repository;

import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.model.SourceEndpoint;
import com.pritatra.newslibrary.model.TopSource;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Received a repository, provides top sources.
 */
public final class TopSourcesProvider {

    private final SourceRepository sourceRepository;

    public TopSourcesProvider(SourceRepository sourceRepository) {
        this.sourceRepository = sourceRepository;
    }

    public List<TopSource> getTopSources() {
        // getActiveSources reloads state from disk, so unchecked sources are left out before the
        // limit applies.
        List<Source> sourceList = sourceRepository.getActiveSources();
        ArrayList<TopSource> topSources = new ArrayList<>();
        int max = 0;

        for (Source source : sourceList) {

            // The limit is checked before the skip tests. Once ten entries exist, the remaining
            // sources are not examined.
            if (max >= 10) {
                break;
            }

            // Don't include web page sources
            if (source.isWebPage()) {
                continue;
            }
            if (source.getEndpoints().size() > 0) {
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

    public Observable<List<TopSource>> observeTopSources() {
        // The active sources are read when a subscriber subscribes, not when this method is
        // called, and the Observable emits one mapped list per subscription.
        return sourceRepository.observeActiveSources().map(new TopSourcesMapper());
    }
}
