package com.pritatra.newslibrary.repository;

import android.content.Context;

import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.util.AndroidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps favorite articles in a LinkedHashSet stored as one object under "key:favorites". Every
 * change rewrites the whole set.
 */
public class FavoritesRepository {

    protected final Context context;

    private Set<Article> favorites;

    /**
     * Constructor
     *
     * @param context app context
     */
    public FavoritesRepository(Context context) {
        this.context = context;
        this.favorites = new LinkedHashSet<>();
        loadFavorites();
    }

    private void loadFavorites() {
        Object favorites = AndroidUtils.readObjectFromFile(context, "key:favorites");
        if (favorites == null) {
            this.favorites = new LinkedHashSet<>();
        } else {
            // The file must hold a Set of Article. Membership relies on Article equals and
            // hashCode.
            this.favorites = (Set<Article>) favorites;
        }
    }

    private void saveFavorites() {
        AndroidUtils.writeObjectToFile(context, "key:favorites", favorites);
    }

    /**
     * Clears the collection of favorites
     */
    public void clearFavorites() {
        this.favorites.clear();
        saveFavorites();
    }

    /**
     * Save an article to our favorites collection
     *
     * @param article the new added favorite
     * @return true if saved, false otherwise
     */
    public boolean addFavorite(final Article article) {
        // Adding an article that is already present leaves its position unchanged.
        favorites.add(article);
        saveFavorites();
        return true;
    }

    /**
     * Get all the favorites
     *
     * @return the collection of favorites
     */
    public List<Article> getFavorites() {
        // Reversed copy of the insertion order, so the most recently added favorite comes first.
        // Callers cannot change the stored set through this list.
        List<Article> fav = new ArrayList<>(favorites);
        Collections.reverse(fav);
        return fav;
    }

    public boolean isFavorite(Article article) {
        return favorites.contains(article);
    }

    /**
     * Remove a favorite
     *
     * @param article the favorite we want to remove
     * @return true if removed, false otherwise
     */
    public boolean removeFavorite(final Article article) {
        if (favorites.contains(article)) {
            favorites.remove(article);
            saveFavorites();
        }
        return true;
    }
}
