/*
 * Turns an RSS-style XML stream into Article objects by walking XmlPullParser events. parse passes
 * each start tag to readTag, which fills the per-item scratch fields, and each end tag to
 * finishItem, which builds an Article when an item closes and then clears them. The articles list
 * belongs to the instance, so every call to parse appends to the same list. XmlService creates a
 * new handler for each fetch. Any parser or I/O error gives an ERROR response with no articles.
 */
package com.pritatra.newslibrary.service.xml;

import android.util.Log;

import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.service.network.response.ArticlesResponse;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * {@link XmlHandler} implementation based on Android native parser {@link XmlPullParser}.
 */
public final class PullParserXmlHandler implements XmlHandler {
    private static final String TAG = PullParserXmlHandler.class.getSimpleName();

    private final String sourceTitle;
    private final String sourceEndpointTitle;
    /**
     * Collects finished items in document order, and parse hands this same list object to the OK
     * response.
     */
    private final ArrayList<Article> articles = new ArrayList<>();

    /**
     * Per-item scratch fields, filled by readTag and cleared when an item starts and in finishItem.
     * Tags outside an item, such as the channel title, also write here, but carry into no item.
     */
    private String title;
    private String description;
    private String content;
    private String pubDate;
    private String link;
    private String imageUrl;

    public PullParserXmlHandler(String sourceTitle, String sourceEndpointTitle) {
        this.sourceTitle = sourceTitle;
        this.sourceEndpointTitle = sourceEndpointTitle;
    }

    /**
     * Called when the Xml finish a tag.
     * When ends 'item' tag (which means it finished scanning a article) it adds Article to list.
     *
     * @param tag The finished tag.
     */
    private void finishItem(String tag) {
        if (tag.equals("item")) {

            // Fields whose tags never appeared inside the item are passed as null; content is set
            // only from a content:encoded tag.
            Article article = Article.create(sourceTitle, sourceEndpointTitle, title,
                    pubDate, description, content, link, imageUrl);

            articles.add(article);

            // Resets all temp vars
            title = null;
            description = null;
            content = null;
            pubDate = null;
            link = null;
            imageUrl = null;
        }
    }

    private void readTag(XmlPullParser xpp) throws IOException, XmlPullParserException {
        String tag = xpp.getName();

        // A start tag with no name leaves every scratch field unchanged.
        if (tag == null) {
            return;
        }

        // Names are matched with their prefix, such as content:encoded, because the factory's
        // parser is used without turning on namespace processing.
        switch (tag) {
            case "item":
                // Clears values written outside an item, so a channel-level title read before the
                // first item cannot leak into that item.
                title = description = content = pubDate = link = imageUrl = null;
                break;
            case "title":
                // nextText leaves the parser on the matching end tag, which the loop in parse then
                // steps past. It throws if the element has child elements, which turns the whole
                // parse into ERROR.
                title = xpp.nextText().trim();
                break;
            case "description":
                description = xpp.nextText().trim();
                break;
            case "content:encoded":
                content = xpp.nextText().trim();
                break;
            case "pubDate":
                pubDate = xpp.nextText().trim();
                break;
            case "link":
                link = xpp.nextText().trim();
                break;
            case "media:content":
                // The url is taken whatever the media type is. When an item has several image
                // tags, the last one read wins.
                imageUrl = xpp.getAttributeValue(null, "url");
                break;
            case "enclosure":
                // An enclosure counts as an image when either its type or its mime-type attribute
                // contains "image", for example type="image/jpeg". Any other enclosure leaves
                // imageUrl unchanged.
                String type = xpp.getAttributeValue(null, "type");

                if (type != null && type.contains("image")) {
                    imageUrl = xpp.getAttributeValue(null, "url");
                }

                String mimeType = xpp.getAttributeValue(null, "mime-type");

                if (mimeType != null && mimeType.contains("image")) {
                    imageUrl = xpp.getAttributeValue(null, "url");
                }

                break;
            default:
                // Do nothing
                break;
        }
    }

    public ArticlesResponse parse(Reader xml) {
        ArticlesResponse articlesResponse;

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(xml);

            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    readTag(xpp);
                } else if (eventType == XmlPullParser.END_TAG) {
                    finishItem(xpp.getName());
                }

                eventType = xpp.next();
            }

            // A document that parses but has no item elements, such as one built from Atom entry
            // elements, still gives OK with an empty list, so XmlService does not try the ROME
            // handler.
            articlesResponse = new ArticlesResponse(ArticlesResponse.ResponseStatus.OK, articles);

        } catch (XmlPullParserException e) {
            Log.e(TAG, "Something wrong happened when parsing the xml :"+e.getMessage());
            // Articles collected before the failure are not passed into the ERROR response.
            articlesResponse = new ArticlesResponse(ArticlesResponse.ResponseStatus.ERROR);
        } catch (IOException e) {
            Log.e(TAG, "Something wrong happened when parsing the xml :"+e.getMessage());
            articlesResponse = new ArticlesResponse(ArticlesResponse.ResponseStatus.ERROR);
        }

        return articlesResponse;
    }
}
