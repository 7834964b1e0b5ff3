/*
 * Turns a JSON array of source objects into a LinkedList of Source models, each with its list of
 * endpoints. parse walks the top-level array and calls parseSource for each element. parseSource
 * reads the title, the optional "image-asset" and "webPage" fields and the "links" text, which it
 * parses again as an array. Each entry of that array goes through parseEndpoint, where the URL is
 * Base64-decoded and AES-decrypted before it is stored.
 */
package com.pritatra.newslibrary.parser;

import android.util.Base64;

import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.model.SourceEndpoint;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json object parser
 */
public class SourcesJsonParser {

    /**
     * Holds the raw JSON text until parse is called. Each call to parse builds a fresh list from
     * it.
     */
    private final String json;

    public SourcesJsonParser(String json) {
        this.json = json;
    }

    private Source parseSource(JSONObject json) throws JSONException {
        String title = json.getString("title");
        String imageAssetPrepared = null;
        boolean webPage = false;
        try {
            imageAssetPrepared = json.getString("image-asset");
        } catch (JSONException e) {
            // Ignore. It's optional.
        }
        try {
            // Boolean.valueOf returns true only for "true", ignoring case, so any other text
            // leaves webPage false.
            webPage = Boolean.valueOf(json.getString("webPage"));
        } catch (JSONException e) {
            // Ignore. It's optional.
        }
        // "title" and "links" are required. A missing key throws JSONException up to parse, which
        // then stops at this source.
        String endpointsPrepared = json.getString("links");

        Source source = new Source();
        source.setTitle(title);
        source.setImageAsset(imageAssetPrepared);
        source.setWebPage(webPage);

        List<SourceEndpoint> endpoints = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(endpointsPrepared);
        for (int i = 0; i < jsonArray.length(); i++) {
            endpoints.add(parseEndpoint(jsonArray.getJSONObject(i)));
        }
        source.setEndpoints(endpoints);
        return source;
    }

    /**
     * Decodes the Base64 text, then decrypts it with AES in CBC mode with PKCS5 padding, using a
     * fixed key and IV. Any failure, such as bad Base64 or bad padding, makes it return null.
     */
    private static String decrypt(String encrypted) {
        try {
            // Create IvParameterSpec
            IvParameterSpec ivSpec = new IvParameterSpec("IV_PLACEHOLDER16".getBytes("UTF-8"));
            // Create SecretKeySpec
            SecretKeySpec keySpec = new SecretKeySpec("KEY_PLACEHOLDER1".getBytes("UTF-8"), "AES");

            // Initialize Cipher for DECRYPT_MODE
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            // Perform Decryption
            byte[] decryptedBytes = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));

            // The bytes are turned into text with the platform default charset.
            return new String(decryptedBytes);
        } catch (Exception e) {
            System.out.println("Something went wrong decrypting string " + encrypted);
        }
        return null;
    }

    private SourceEndpoint parseEndpoint(JSONObject json) throws JSONException {
        String title = json.getString("title");
        // A URL that fails to decrypt still yields an endpoint, with a null address, and the
        // endpoint is not skipped.
        final String endpoint = decrypt(json.getString("url"));
        return new SourceEndpoint(title, endpoint, false);
    }

    public LinkedList<Source> parse() {
        final LinkedList<Source> sources = new LinkedList<>();

        try {
            JSONArray sourceArray = new JSONArray(json);
            for (int i = 0; i < sourceArray.length(); i++) {
                JSONObject jsonSource = sourceArray.getJSONObject(i);
                Source source = parseSource(jsonSource);
                sources.add(source);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sources;
    }
}
