/*
 * Holds a news source: a title, an image asset name, a list of SourceEndpoint entries and three
 * flags (web page, checked, manual). It can be passed between Android components as a Parcelable,
 * or serialized with Java serialization. Setters return the same instance, so calls can be
 * chained. Identity depends only on title and imageAsset, so two sources with different endpoints
 * or flags still compare equal.
 */
package com.pritatra.newslibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pritatra.newslibrary.util.ObjectUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Source POJO, which groups one or more source endpoints.
 */
@SuppressWarnings("unused")
public class Source implements Parcelable, Serializable {

    public static final Creator<Source> CREATOR = new Creator<Source>() {
        @Override
        public Source createFromParcel(Parcel parcel) {
            return new Source(parcel);
        }

        @Override
        public Source[] newArray(int i) {
            return new Source[i];
        }
    };

    private String title, imageAsset;
    private List<SourceEndpoint> endpoints;
    private boolean webPage, checked, manual;

    /**
     * A fresh source starts checked, not manual and not a web page, with an empty list of
     * endpoints.
     */
    public Source() {
        title = null;
        imageAsset = null;
        endpoints = new ArrayList<>();
        webPage = false;
        checked = true;
        manual = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing either method means
     * changing the other to match.
     */
    protected Source(Parcel parcel) {
        title = parcel.readString();
        imageAsset = parcel.readString();
        endpoints = new ArrayList<>();
        // Each endpoint is rebuilt through SourceEndpoint.CREATOR into the newly created list.
        parcel.readTypedList(endpoints, SourceEndpoint.CREATOR);
        webPage = parcel.readByte() != 0;
        checked = parcel.readByte() != 0;
        manual = parcel.readByte() != 0;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it also change this source.
     */
    public List<SourceEndpoint> getEndpoints() {
        return endpoints;
    }

    public String getImageAsset() {
        return imageAsset;
    }

    public boolean isManual() {
        return manual;
    }

    public boolean isWebPage() {
        return webPage;
    }

    public Source setChecked(boolean status) {
        this.checked = status;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    public Source setManual(boolean status) {
        this.manual = status;
        return this;
    }

    public Source setWebPage(boolean webPage) {
        this.webPage = webPage;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Source setImageAsset(String image) {
        this.imageAsset = image;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof Source)) {
            return false;
        }

        Source source = (Source) o;

        // Endpoints and the three flags are left out of the comparison, matching hashCode, which
        // also uses only these two fields.
        return ObjectUtils.equal(this.title, source.title)
                && ObjectUtils.equal(this.imageAsset, source.imageAsset);
    }

    public Source setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Null and empty strings add nothing, so a source with an empty title and no image asset
        // hashes to 1. With only a title whose hashCode is h, the result is 19 + h.
        int hash = 1;

        if (title != null && !title.isEmpty()) {
            hash *= (19 + title.hashCode());
        }
        if (imageAsset != null && !imageAsset.isEmpty()) {
            hash = hash * 19 + imageAsset.hashCode();
        }
        return hash;
    }

    /**
     * Keeps the given list reference rather than copying it.
     */
    public Source setEndpoints(List<SourceEndpoint> endpoints) {
        this.endpoints = endpoints;
        return this;
    }

    @Override
    public String toString() {
        return "Source [title=" + title + ", imageAsset=" + imageAsset
                + ", webPage=" + webPage + ", checked=" + checked
                + ", manual=" + manual + "]";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeString(imageAsset);
        // Each endpoint writes itself through its own writeToParcel.
        parcel.writeTypedList(endpoints);
        parcel.writeByte((byte) (webPage ? 1 : 0));
        parcel.writeByte((byte) (checked ? 1 : 0));
        parcel.writeByte((byte) (manual ? 1 : 0));
    }
}
