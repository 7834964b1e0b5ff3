/*
 * Converts a feed parsed by ROME into Article objects. parse builds a SyndFeed from the reader and
 * maps each entry through toArticle, which picks a date, a non-empty description, the link and the
 * first enclosure URL. Content is always passed as null. Any exception during parsing or
 * conversion gives an ERROR response. XmlService uses this handler only after the pull parser has
 * failed.
 */
package com.pritatra.newslibrary.service.xml;

import android.util.Log;

import com.rometools.rome.feed.synd.SyndContent;
import com.rometools.rome.feed.synd.SyndEnclosure;
import com.rometools.rome.feed.synd.SyndEntry;
import com.rometools.rome.feed.synd.SyndFeed;
import com.rometools.rome.io.FeedException;
import com.rometools.rome.io.SyndFeedInput;

import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.service.network.response.ArticlesResponse;
import com.pritatra.newslibrary.util.TextFormatUtils;

import java.io.Reader;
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

    private Article toArticle(SyndEntry entry) {
        String title = entry.getTitle();
        String publishedDate = null;

        // getPublishedDate() is preferred over getUpdatedDate(). With neither present, publishedDate stays null.
        Date sPublishedDate = entry.getPublishedDate();
        Date sUpdatedDate = entry.getUpdatedDate();

        if (sPublishedDate != null) {
            // The Date is turned into text by TextFormatUtils.formatDate, so the stored date
            // string has that method's format, not the raw feed value.
            publishedDate = TextFormatUtils.formatDate(sPublishedDate);
        } else if (sUpdatedDate != null) {
            publishedDate = TextFormatUtils.formatDate(sUpdatedDate);
        }

        SyndContent sDescription = entry.getDescription();

        String description = null;

        if (sDescription != null) {
            // A description that is present but empty is treated as absent, so the article gets
            // null instead of "".
            if (sDescription.getValue() != null && !sDescription.getValue().equals("")) {
                description = sDescription.getValue();
            }
        }

        // The link is passed on as ROME returns it, with no trimming or null check.
        String articleLink = entry.getLink();

        String imageUrl = null;
        List<SyndEnclosure> enclosures = entry.getEnclosures();
        // The first enclosure with a non-empty URL is used whatever its type is, unlike the pull
        // parser, which checks for image types. An audio enclosure listed first would therefore
        // become imageUrl.
        for (SyndEnclosure enclosure : enclosures) {
            if (enclosure.getUrl() != null && !enclosure.getUrl().equals("")) {
                imageUrl = enclosure.getUrl();
                break;
            }
        }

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
            SyndFeedInput input = new SyndFeedInput();
            SyndFeed feed = input.build(xml);

            List<Article> articles = new ArrayList<>();

            // Entries are converted in the order ROME returns them, one Article for each entry.
            for (SyndEntry entry : feed.getEntries()) {
                articles.add(toArticle(entry));
            }

            articlesResponse = new ArticlesResponse(ArticlesResponse.ResponseStatus.OK, articles);

        } catch (FeedException feedException) {
            Log.e(TAG, "FeedException raise");
            articlesResponse = new ArticlesResponse(ArticlesResponse.ResponseStatus.ERROR);

        } catch (Exception e) {
            Log.e(TAG, "Unknown exception "+e.getMessage());
            articlesResponse = new ArticlesResponse(ArticlesResponse.ResponseStatus.ERROR);
        }

        return articlesResponse;
    }
}
