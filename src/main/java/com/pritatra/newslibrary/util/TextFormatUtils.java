/*
 * Text helpers for feed content. They convert date strings in many feed formats into one display
 * format, and parse and format that display format. They also strip inline images from HTML and
 * swap link spans for unstyled black ones. SimpleDateFormat instances are not thread-safe, so the
 * three date methods using the shared formats are static synchronized and lock on the class.
 */
package com.pritatra.newslibrary.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.Log;

import org.jetbrains.annotations.NotNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TextFormatUtils {

    private static final String TAG = TextFormatUtils.class.getSimpleName();
    /**
     * Tried in order and the first successful parse wins. parse(String) may stop before the end of
     * the text, so a shorter pattern placed earlier can match input meant for a longer one; the
     * zoned forms of the first pattern and of the ISO pattern with seconds therefore stand before
     * them.
     */
    public static final List<SimpleDateFormat> dateFormats = Arrays.asList(
            new SimpleDateFormat("EEE, dd MMM yy HH:mm:ss Z", Locale.ENGLISH),
            new SimpleDateFormat("EEE, dd MMM yy HH:mm:ss", Locale.ENGLISH),
            new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH),
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ", Locale.ENGLISH),
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH),
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH),
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH),
            new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH),
            new SimpleDateFormat("EEE, dd MMM yyyy hh:mm z", Locale.ENGLISH),
            new SimpleDateFormat("dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH), // ...without day of week
            new SimpleDateFormat("dd MMM yyyy HH:mm:ss z", Locale.ENGLISH), // ...without day of week
            new SimpleDateFormat("dd MMM yy HH:mm Z", Locale.ENGLISH),
            new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH),
            new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.ENGLISH),
            new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ENGLISH),
            new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH),
            new SimpleDateFormat("EEE, dd MMM yyyy Z", Locale.ENGLISH),
            new SimpleDateFormat("dd MMM yyyy HH:mm Z", Locale.ENGLISH),
            new SimpleDateFormat("EEE, yyyy-MM-dd HH:mm:ss Z", Locale.ENGLISH)
    );
    /**
     * Produced by convertDateFormat and formatDate, and the only pattern parseDate accepts. Its
     * text keeps only minutes, so seconds and the source time zone offset are lost.
     */
    public final static SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH);

    /**
     * Replaces each URLSpan in place with a PlainLinkSpan over the same range, keeping its URL.
     * The spannable passed in is changed and then returned.
     */
    public static Spannable replaceUrlSpans(Spannable spannable) {
        URLSpan[] urls = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for(URLSpan span : urls) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            span = new PlainLinkSpan(span.getURL());
            spannable.setSpan(span, start, end, 0);
        }
        return spannable;
    }

    /**
     * Keeps URLSpan's click behaviour but draws the link text black and without underline.
     */
    private static class PlainLinkSpan extends URLSpan {
        public PlainLinkSpan(String src) {
            super(src);
        }

        @Override
        public void updateDrawState(@NotNull TextPaint ds) {
            // The default link styling is applied first so the next two lines override it.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.BLACK);
        }
    }

    /**
     * Tries each pattern of dateFormats in order, and the first that parses gives the result,
     * re-formatted with outputDateFormat. If none parses, the input comes back unchanged, after
     * one warning for each failed pattern.
     */
    public static synchronized String convertDateFormat(String str) {
        Date date;

        for (SimpleDateFormat format : dateFormats) {
            try {
                date = format.parse(str);
                return outputDateFormat.format(date);
            } catch (ParseException e) {
                Log.w(TAG, "Fail convert to new format");
            }
        }

        return str;
    }

    public static synchronized String formatDate(Date date) {
        return outputDateFormat.format(date);
    }

    /**
     * Inverse of formatDate. Returns null and logs an error when str does not begin with the
     * output pattern.
     */
    public static synchronized Date parseDate(String str) {
        Date date = null;

        try {
            date = outputDateFormat.parse(str);
        } catch (ParseException e) {
            Log.e(TAG, "Error parsing date " + str);
        }

        return date;
    }

    public static Spanned fromHtmlWithoutImages(String htmlString) {
        // The cast relies on fromHtml returning an editable SpannableStringBuilder. Trimming first
        // drops surrounding whitespace from the source HTML.
        SpannableStringBuilder spanned = (SpannableStringBuilder) AndroidUtils.fromHtml(htmlString.trim());

        int length = spanned.length();
        // Collects every span once, before any edit, then keeps only ImageSpan entries in the
        // loop.
        Object[] objects = spanned.getSpans(0, length, Object.class);

        for (Object o : objects) {
            if (o instanceof ImageSpan) {
                ImageSpan span = (ImageSpan) o;
                // Start and end are read afresh for each span, because every earlier deletion
                // shifts the text after it.
                int start = spanned.getSpanStart(span);
                int end = spanned.getSpanEnd(span);

                // Deletes the characters the image stood on, so no placeholder remains in the
                // returned text.
                spanned.replace(start, end, "");
            }
        }

        return spanned;
    }
}
