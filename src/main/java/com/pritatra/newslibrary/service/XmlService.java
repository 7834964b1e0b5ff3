package com.pritatra.newslibrary.service;

import android.util.Log;

import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.service.xml.PullParserXmlHandler;
import com.pritatra.newslibrary.service.xml.RomeXmlHandler;
import com.pritatra.newslibrary.service.network.response.ArticlesResponse;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Services for handling XML.
 */
public final class XmlService {
    private static final String TAG = XmlService.class.getSimpleName();

    private final OkHttpClient okHttpClient;

    public XmlService(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public final List<Article> fetchArticles(
            String sourceTitle, String sourceEndpointTitle, String url) {
        // Every exception is logged and turned into an empty list, so this method never throws to
        // its caller. The response is closed on every path.
        Response response = null;
        try {
            Request request = new Request.Builder().url(url).build();
            response = okHttpClient.newCall(request).execute();

            if (response.isSuccessful()) {

                // A 304 yields the same empty list as any failure, so callers cannot tell "nothing
                // new" apart from an error.
                if (response.networkResponse() != null && response.networkResponse().code() == 304) {
                    return new ArrayList<Article>();
                }

                ResponseBody responseBody = response.body();

                if (responseBody != null) {
                    // Read once, so each parser gets a fresh Reader over the whole body.
                    String xml = responseBody.string();

                    if (xml != null) {
                        // First try to use the native Android PullParser
                        ArticlesResponse articlesResponse =
                                new PullParserXmlHandler(sourceTitle, sourceEndpointTitle).parse(new StringReader(xml));

                        // The ROME handler runs only when the pull parser reports anything other
                        // than OK.
                        if (articlesResponse.getResponseType() == ArticlesResponse.ResponseStatus.OK) {
                            return articlesResponse.getArticles();
                        }

                        // If that fails, fall back to the ROME based handler
                        articlesResponse =
                                new RomeXmlHandler(sourceTitle, sourceEndpointTitle).parse(new StringReader(xml));

                        if (articlesResponse.getResponseType() == ArticlesResponse.ResponseStatus.OK) {
                            return articlesResponse.getArticles();
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "Error fetching article from "+url+" with message "+e.getMessage());
        } finally {
            if (response != null) response.close();
        }

        // Never null: every failure path ends here with a fresh empty list.
        return new ArrayList<Article>();
    }
}
