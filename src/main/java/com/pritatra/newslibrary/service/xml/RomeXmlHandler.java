package com.pritatra.newslibrary.service.xml;

import android.util.Log;

import c.c.a.a.g.e_2;
import c.c.a.a.g.g_2;
import c.c.a.a.g.i_2;
import c.c.a.a.g.k_2;
import c.c.a.b.h_2;

import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.service.network.response.ArticlesResponse;
import com.pritatra.newslibrary.util.TextFormatUtils;

import h.n.d.f_2;

import java.io.IOException;
import java.io.Reader;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * {@link XmlHandler} implementation based on ROME parser.
 */
public final class RomeXmlHandler implements XmlHandler {
    private static final String TAG = RomeXmlHandler.class.getSimpleName();

    private final String sourceTitle;
    private final String sourceEndpointTitle;

    public RomeXmlHandler(String sourceTitle, String sourceEndpointTitle) {
        this.sourceTitle = sourceTitle;
        this.sourceEndpointTitle = sourceEndpointTitle;
    }

    private Article toArticle(i_2 entry) {
        String title = entry.getTitle();
        String publishedDate = null;

        // F() is preferred over R(). With neither present, publishedDate stays null.
        Date sPublishedDate = entry.F();
        Date sUpdatedDate = entry.R();

        if (sPublishedDate != null) {
            publishedDate = TextFormatUtils.formatDate(sPublishedDate);
        } else if (sUpdatedDate != null) {
            publishedDate = TextFormatUtils.formatDate(sUpdatedDate);
        }

        e_2 sDescription = entry.b();

        String description = null;

        if (sDescription != null) {
            if (sDescription.getValue() != null && !f_2.a((Object) sDescription.getValue(), (Object) "")) {
                description = sDescription.getValue();
            }
        }

        String articleLink = entry.E();

        String imageUrl = null;
        List<g_2> enclosures = entry.T();
        // Takes the first enclosure url that passes the check and stops. The enclosure's type is
        // never consulted.
        for (g_2 enclosure : enclosures) {
            if (enclosure.getUrl() != null && !f_2.a((Object) enclosure.getUrl(), (Object) "")) {
                imageUrl = enclosure.getUrl();
                break;
            }
        }

        // Content is always null from this handler.
        Article article = Article.create(
                sourceTitle,
                sourceEndpointTitle,
                title,
                publishedDate,
                description,
                null,
                articleLink,
                imageUrl);

        return article;
    }

    public ArticlesResponse parse(Reader xml) {
        ArticlesResponse articlesResponse;

        try {
            h_2 input = new h_2();
            k_2 feed = input.a(xml);

            List<Article> articles = new ArrayList<>();

            // An exception from any single entry fails the whole feed through the catch-all below,
            // dropping entries already converted.
            for (i_2 entry : (Iterable<i_2>) feed.getEntries()) {
                articles.add(toArticle(entry));
            }

            articlesResponse = new ArticlesResponse(ArticlesResponse.ResponseStatus.OK, articles);

        } catch (MalformedURLException e) {
            Log.e(TAG, "MalformedURLException raise");
            articlesResponse = new ArticlesResponse(ArticlesResponse.ResponseStatus.ERROR);

        } catch (IOException e) {
            Log.e(TAG, "Error parsing XML exception");
            articlesResponse = new ArticlesResponse(ArticlesResponse.ResponseStatus.ERROR);

        } catch (c.c.a.b.c_2 feedException) {
            Log.e(TAG, "FeedException raise");
            articlesResponse = new ArticlesResponse(ArticlesResponse.ResponseStatus.ERROR);

        } catch (Exception e) {
            Log.e(TAG, "Unknown exception "+e.getMessage());
            articlesResponse = new ArticlesResponse(ArticlesResponse.ResponseStatus.ERROR);
        }

        return articlesResponse;
    }
}
