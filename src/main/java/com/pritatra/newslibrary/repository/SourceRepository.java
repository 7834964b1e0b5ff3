/*
 * Keeps the user's ordered list of news sources and the subset they added themselves, and stores
 * both as serialized objects under "sources-ordered" and "sources-added". On construction it loads
 * the saved state, parses the bundled JSON resource through SourcesJsonParser, merges the bundled
 * sources into the saved list and writes both lists back. Methods that change the lists call
 * saveState afterwards. getActiveSources, getSource and getSources first call loadState, which
 * replaces the in-memory lists with what is on disk.
 */
package com.pritatra.newslibrary.repository;

import android.content.Context;
import android.util.Log;

import com.pritatra.newslibrary.RawResources;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.model.SourceEndpoint;
import com.pritatra.newslibrary.parser.SourcesJsonParser;
import com.pritatra.newslibrary.util.AndroidUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class SourceRepository {

    private static final String TAG = SourceRepository.class.getSimpleName();

    private final Context context;

    /**
     * This is the full list in display order. Each entry's checked flag decides whether the source
     * counts as active.
     */
    private List<Source> orderedSources;

    /**
     * These are the sources the user added or substituted. The constructor keeps them even when
     * they are absent from the bundled JSON.
     */
    private List<Source> addedSources;

    public SourceRepository(Context context) {
        this.context = context;
        loadState();
        List<Source> sources = loadSourcesFromRaw(context);
        // If we don't have any sources saved let's save ours.
        if (orderedSources == null) {
            orderedSources = new ArrayList<>(sources);
        }
        // If we have some saved let's check if all sources are there, and add
        // anything that may be missing.
        else {
            // When nothing was saved, loadState yields an empty list, so every bundled source is
            // appended here in file order. Matching uses Source.equals through contains and
            // indexOf.
            for (Source source : sources) {
                if (!orderedSources.contains(source)) {
                    orderedSources.add(source);
                } else {
                    // Merge source changes.
                    int index = orderedSources.indexOf(source);
                    // For a source that is already saved, the saved object is kept, along with its
                    // checked state, but its image asset and web-page flag are overwritten from
                    // the bundled copy.
                    orderedSources.get(index).setImageAsset(source.getImageAsset());
                    orderedSources.get(index).setWebPage(source.isWebPage());
                    List<SourceEndpoint> oldEndpoints = orderedSources.get(index).getEndpoints();
                    List<SourceEndpoint> newEndpoints = source.getEndpoints();
                    List<SourceEndpoint> mergedEndpoints = new ArrayList<>();
                    // Saved endpoints that are still bundled keep their saved order, bundle-only
                    // endpoints are appended, and endpoints no longer bundled are dropped.
                    // Example: saved [A,B,C] and bundled [C,D,A] give [A,C,D].
                    for (SourceEndpoint item : oldEndpoints) {
                        if (newEndpoints.contains(item)) {
                            mergedEndpoints.add(item);
                            newEndpoints.remove(item);
                        }
                    }
                    mergedEndpoints.addAll(newEndpoints);
                    orderedSources.get(index).setEndpoints(mergedEndpoints);
                }
            }
            // Build a new list and check the ones that we removed from our raw json file.
            List<Source> originalList = new ArrayList<>(orderedSources);
            originalList.removeAll(addedSources);
            originalList.removeAll(sources);
            orderedSources.removeAll(originalList);
        }
        saveState();
    }

    private List<Source> loadSourcesFromRaw(Context context) {
        final InputStream inputStream = context.getResources()
                .openRawResource(RawResources.data);
        // Lines are joined without separators, which leaves the JSON structure intact.
        final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        final StringBuilder builder = new StringBuilder();

        try {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
        } catch (IOException e) {
            // After an IOException, whatever was read so far is still handed to the parser, which
            // returns the sources it can parse.
            Log.w(TAG, "Something went wrong loading sources");
        }
        return new SourcesJsonParser(builder.toString()).parse();
    }

    /**
     * Load the state of this object from disk.
     */
    private void loadState() {
        Object sources = AndroidUtils.readObjectFromFile(context, "sources-ordered");
        // A missing file gives an empty list, so neither field is null after this call.
        orderedSources = sources == null ? new ArrayList<Source>() : (List<Source>) sources;
        sources = AndroidUtils.readObjectFromFile(context, "sources-added");
        addedSources = sources == null ? new ArrayList<Source>() : (List<Source>) sources;
    }

    /**
     * Save the state of this object.
     */
    private void saveState() {
        AndroidUtils.writeObjectToFile(context, "sources-ordered", orderedSources);
        AndroidUtils.writeObjectToFile(context, "sources-added", addedSources);
    }

    /**
     * Return a source by its title.
     *
     * @param title unique title to identify the source by.
     * @return the source if by title, null otherwise.
     */
    public Source getSourceByTitle(String title) {
        // Returns the first source whose title equals the argument, in display order.
        for (Source item : orderedSources) {
            if (item.getTitle().equals(title)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Get all local sources.
     *
     * @return the source list.
     */
    public List<Source> getActiveSources() {
        // Reloads from disk first, so the result reflects the last saved checked flags.
        loadState();
        List<Source> activeSources = new LinkedList<>();
        for (Source item : orderedSources) {
            if (item.isChecked()) {
                activeSources.add(item);
            }
        }
        return activeSources;
    }

    public Observable<List<Source>> observeActiveSources() {
        return Observable.create(new ObservableOnSubscribe<List<Source>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Source>> e) {
                // Each subscription calls getActiveSources once and emits a single list. No
                // completion signal is sent.
                e.onNext(getActiveSources());
            }
        });
    }

    public void removeSource(int position) {
        // Removes by position. Entries in addedSources equal to the removed source are dropped, so
        // the constructor merge no longer keeps that source.
        Source toRemove = orderedSources.remove(position);
        for (int i = 0; i < addedSources.size(); i++) {
            Source addedSource = addedSources.get(i);
            if (addedSource.equals(toRemove)) {
                addedSources.remove(addedSource);
            }
        }
        saveState();
    }

    public void toggleSource(int i) {
        boolean toggled = orderedSources.get(i).isChecked();
        orderedSources.get(i).setChecked(!toggled);
        saveState();
    }

    public void replaceSource(int position, Source source) {
        // The new source is marked as user-added. The source it replaces is left in addedSources.
        orderedSources.set(position, source);
        addedSources.add(source);
        saveState();
    }

    /**
     * Discards the saved order, checked flags and user-added sources, and restores the bundled
     * list as parsed.
     */
    public void reload(Context context) {
        orderedSources.clear();
        addedSources.clear();
        orderedSources = loadSourcesFromRaw(context);
        saveState();
    }

    public void addSource(Source source) {
        orderedSources.add(source);
        addedSources.add(source);
        saveState();
    }

    public void removeAddedSource(Source source) {
        addedSources.remove(source);
        saveState();
    }

    /**
     * addedSources is not changed here.
     */
    public void replaceAll(List<Source> sources) {
        orderedSources.clear();
        orderedSources.addAll(sources);
        saveState();
    }

    public Source getSource(int position) {
        loadState();
        return orderedSources.get(position);
    }

    public List<Source> getSources() {
        loadState();
        // Returns the internal list itself, so a caller's changes to it are only persisted when a
        // later method calls saveState.
        return orderedSources;
    }
}
