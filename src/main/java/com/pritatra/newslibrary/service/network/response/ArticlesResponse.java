/*
 * Carries the outcome of an article request: a status, plus articles when there are any. The
 * one-argument constructor leaves the list empty, while the two-argument one keeps the list it is
 * given.
 */
package com.pritatra.newslibrary.service.network.response;

import com.pritatra.newslibrary.model.Article;

import java.util.ArrayList;
import java.util.List;

public final class ArticlesResponse {
    public enum ResponseStatus {
        OK,
        ERROR,
        NOT_MODIFIED
    }

    // Internal list of articles
    private List<? extends Article> articles = new ArrayList<Article>();

    // Response status
    private ResponseStatus responseStatus;

    public ArticlesResponse(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public ArticlesResponse(ResponseStatus responseStatus, List<? extends Article> articles) {
        this.responseStatus = responseStatus;
        // Stored as given, not copied, so a null here makes getArticles return null.
        this.articles = articles;
    }

    /**
     * Return list of articles.
     * @return list of articles
     */
    @SuppressWarnings("unchecked")
    public List<Article> getArticles() {
        // The unchecked cast only changes the element type seen by callers; they get the stored
        // list itself.
        return (List<Article>) articles;
    }

    /**
     * Returns response status
     * @return response status
     */
    public ResponseStatus getResponseType() {
        return responseStatus;
    }
}
