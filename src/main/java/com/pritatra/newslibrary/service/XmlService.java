package com.pritatra.newslibrary.service;

import android.util.Log;

import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.service.xml.PullParserXmlHandler;
import com.pritatra.newslibrary.service.xml.RomeXmlHandler;
import com.pritatra.newslibrary.service.network.response.ArticlesResponse;

import i.a0;
import i.b0;
import i.v;
import i.y;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Services for handling XML.
 */
public final class XmlService {
    private static final String TAG = XmlService.class.getSimpleName();

    private final v okHttpClient;

    public XmlService(v okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public final List<Article> fetchArticles(
            String sourceTitle, String sourceEndpointTitle, String url) {
        // Every exception is logged and turned into an empty list, so this method never throws to
        // its caller.
        try {
            y request = new y.a_2().b(url).a();
            a0 response = okHttpClient.a(request).h0();

            if (response.f()) {

                // A 304 yields the same empty list as any failure, so callers cannot tell "nothing
                // new" apart from an error.
                if (response.h() != null && response.h().c() == 304) {
                    return new ArrayList<Article>();
                }

                b0 responseBody = response.a();

                if (responseBody != null) {
                    Reader xmlReader = responseBody.a();

                    if (xmlReader != null) {
                        // First try to use the native Android PullParser
                        ArticlesResponse articlesResponse =
                                new PullParserXmlHandler(sourceTitle, sourceEndpointTitle).parse(xmlReader);

                        // The ROME handler runs only when the pull parser reports anything other
                        // than OK. Both read from the same xmlReader.
                        if (articlesResponse.getStatus() == ArticlesResponse.ResponseStatus.OK) {
                            return articlesResponse.getArticles();
                        }

                        // If that fails, fall back to the ROME based handler
                        articlesResponse =
                                new RomeXmlHandler(sourceTitle, sourceEndpointTitle).parse(xmlReader);

                        if (articlesResponse.getStatus() == ArticlesResponse.ResponseStatus.OK) {
                            return articlesResponse.getArticles();
                        }
                    }
                }
            }

            response.close();

        } catch (Exception e) {
            Log.e(TAG, "Error fetching article from "+url+" with message "+e.getMessage());
        }

        // Never null: every failure path ends here with a fresh empty list.
        return new ArrayList<Article>();
    }
}
