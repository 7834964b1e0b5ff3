/*
 * Describes one endpoint of a source: a title, an endpoint string and a manual flag. All three
 * fields are final and there are no setters, so the values are fixed once the object is built,
 * either through the public constructor or from a Parcel. Equality and hashing use only the title
 * and the endpoint, so the manual flag does not affect identity.
 */
package com.pritatra.newslibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pritatra.newslibrary.util.ObjectUtils;

import java.io.Serializable;

/**
 * Source endpoint object of the source domain model. Each source may have one or more source
 * endpoints.
 */
@SuppressWarnings("unused")
public class SourceEndpoint implements Parcelable, Serializable {

    public static final Creator<SourceEndpoint> CREATOR = new Creator<SourceEndpoint>() {
        @Override
        public SourceEndpoint createFromParcel(Parcel parcel) {
            return new SourceEndpoint(parcel);
        }

        @Override
        public SourceEndpoint[] newArray(int i) {
            return new SourceEndpoint[i];
        }
    };

    private final String title, endpoint;
    private final boolean manual;

    /**
     * Reads in the same order that writeToParcel writes: title, endpoint, then the manual flag as
     * a byte.
     */
    protected SourceEndpoint(Parcel parcel) {
        title = parcel.readString();
        endpoint = parcel.readString();
        manual = parcel.readByte() != 0;
    }

    public SourceEndpoint(String title, String endpoint, boolean manual) {
        this.title = title;
        this.endpoint = endpoint;
        this.manual = manual;
    }

    public boolean isManual() {
        return manual;
    }

    public String getEndpoint() {
        return endpoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof SourceEndpoint)) {
            return false;
        }

        SourceEndpoint sourceEndpoint = (SourceEndpoint) o;

        // Because manual is not compared, a manual and a non-manual endpoint with the same title
        // and endpoint are equal.
        return ObjectUtils.equal(this.title, sourceEndpoint.title)
                && ObjectUtils.equal(this.endpoint, sourceEndpoint.endpoint);
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Null or empty values are skipped, so an empty title with a null endpoint gives 1. With
        // only an endpoint whose hashCode is e, the result is 1 * 19 + e.
        int hash = 1;

        if (title != null && !title.isEmpty()) {
            hash *= (19 + title.hashCode());
        }
        if (endpoint != null && !endpoint.isEmpty()) {
            hash = hash * 19 + endpoint.hashCode();
        }
        return hash;
    }

    @Override
    public String toString() {
        return "SourceEndpoint [title=" + title + ", endpoint=" + endpoint
                + ", manual" + manual + "]";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeString(endpoint);
        parcel.writeByte((byte) (manual ? 1 : 0));
    }
}
