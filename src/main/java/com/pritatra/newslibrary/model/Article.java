package com.pritatra.newslibrary.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;

import com.pritatra.newslibrary.util.TextFormatUtils;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

/**
 * {@code Article} object type.
 */
@SuppressWarnings("unused")
@DatabaseTable(tableName = "article")
public class Article implements Parcelable, Serializable {

    /**
     * Android uses this to rebuild articles from a Parcel. It delegates to the protected Parcel
     * constructor.
     */
    public static Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel parcel) {
            return new Article(parcel);
        }

        @Override
        public Article[] newArray(int i) {
            return new Article[i];
        }
    };

    /**
     * This is the primary key: computeHash of source, endpoint and title. Creating the same
     * article again from the same inputs therefore maps to the same row.
     */
    @DatabaseField(columnName = "hash", dataType = DataType.INTEGER, id = true)
    private int hash;

    /**
     * Groups all articles of one source endpoint under a single integer, produced by
     * computeSourceHash.
     */
    @DatabaseField(columnName = "source_hash", dataType = DataType.INTEGER)
    private int sourceHash;

    @DatabaseField(columnName = "source", dataType = DataType.STRING)
    private String source;

    @DatabaseField(columnName = "source_endpoint", dataType = DataType.STRING)
    private String sourceEndpoint;

    @DatabaseField(columnName = "title", dataType = DataType.LONG_STRING)
    private String title;

    @DatabaseField(columnName = "date", dataType = DataType.STRING)
    private String date;

    @DatabaseField(columnName = "description", dataType = DataType.LONG_STRING)
    private String description;

    @DatabaseField(columnName = "description_encoded", dataType = DataType.LONG_STRING)
    private String descriptionEncoded;

    @DatabaseField(columnName = "link", dataType = DataType.STRING)
    private String link;

    @DatabaseField(columnName = "image", dataType = DataType.STRING)
    private String image;

    /**
     * create always sets this to false; afterwards only markAsRead and setRead change it.
     */
    @DatabaseField(columnName = "read", dataType = DataType.BOOLEAN)
    private boolean read;

    @DatabaseField(columnName = "created_at", dataType = DataType.LONG)
    private long createdAt;

    /**
     * Empty constructor. Required by ORMLite.
     */
    public Article() {

    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them, so a change to one needs
     * the same change to the other. read travels as one byte, 1 for true and 0 for false.
     */
    protected Article(Parcel parcel) {
        hash = parcel.readInt();
        sourceHash = parcel.readInt();
        source = parcel.readString();
        sourceEndpoint = parcel.readString();
        title = parcel.readString();
        date = parcel.readString();
        description = parcel.readString();
        descriptionEncoded = parcel.readString();
        link = parcel.readString();
        image = parcel.readString();
        read = parcel.readByte() != 0;
        createdAt = parcel.readLong();
    }

    /**
     * Computes the hash of a source based on its {@code source} and {@code sourceEndpoint}.
     *
     * @param source         Source
     * @param sourceEndpoint Source endpoint
     * @return Source hash
     */
    public static int computeSourceHash(String source, String sourceEndpoint) {
        // Null parts count as 0. It uses the same 31-multiplier scheme as computeHash, so
        // computeHash(s, e, t) equals computeSourceHash(s, e) * 31 + t.hashCode(). Int overflow
        // wraps silently.
        return (source != null ? source.hashCode() : 0) * 31 + (sourceEndpoint != null ? sourceEndpoint.hashCode() : 0);
    }

    /**
     * Computes the hash of an {@code Article} based on it's {@code source}, {@code sourceEndpoint}
     * and {@code title}.
     *
     * @param source         Source
     * @param sourceEndpoint Source endpoint
     * @param title          Article's title
     * @return Article's hash
     */
    public static int computeHash(String source, String sourceEndpoint, String title) {
        // title must not be null, unlike source and sourceEndpoint. Example: null source and
        // endpoint with title "a" give (0 * 31 + 0) * 31 + 97 = 97. Different inputs can share the
        // same int.
        return ((source != null ? source.hashCode() : 0) * 31 + (sourceEndpoint != null ? sourceEndpoint.hashCode() : 0)) * 31 + title.hashCode();
    }

    /**
     * Factory method that creates a new {@code Article} and performs basic operations on the
     * parameters.
     *
     * @param source             Source descriptor
     * @param sourceEndpoint     Source endpoint (e.g.: BBC News)
     * @param title              Title
     * @param date               Date
     * @param description        Description in HTML format
     * @param descriptionEncoded Description encoded
     * @param link               Link to full article
     * @param image              Image URI (if exists)
     * @return Article object
     */
    public static Article create(String source,
                                 String sourceEndpoint,
                                 String title,
                                 String date,
                                 String description,
                                 String descriptionEncoded, String link, String image) {
        // Fields are assigned directly because most of them have no setter.
        Article article = new Article();

        // Compute IDs
        article.hash = computeHash(source, sourceEndpoint, title);
        article.sourceHash = computeSourceHash(source, sourceEndpoint);

        // Source and source endpoint.
        article.source = source;
        article.sourceEndpoint = sourceEndpoint;

        // Title and date.
        article.title = title.trim();
        // A missing date is stored as an empty string, not null.
        article.date = (date != null) ? TextFormatUtils.convertDateFormat(date) : "";

        // Description.
        if (description != null) {
            String descriptionTrim = description.trim();
            if (!descriptionTrim.equals("")) {
                // Turns the HTML into plain text without images and replaces its URL spans, then
                // trims the result again.
                Spanned spannedText = TextFormatUtils.fromHtmlWithoutImages(descriptionTrim);
                SpannableString descriptionClean = new SpannableString(spannedText);
                TextFormatUtils.replaceUrlSpans(descriptionClean);
                descriptionTrim = descriptionClean.toString().trim();
            } else {
                descriptionTrim = null;
            }
            article.description = descriptionTrim;
        } else {
            article.description = "";
        }

        // Description encoded.
        article.descriptionEncoded = (descriptionEncoded != null) ? descriptionEncoded : "";

        // Link, image and status.
        article.link = (link != null) ? link.trim() : "";
        article.image = (image != null) ? image.trim() : "";
        // New articles always start unread, and createdAt records the moment of creation.
        article.read = false;

        // Timestamp.
        article.createdAt = System.currentTimeMillis();

        return article;
    }

    public String getDescriptionEncoded() {
        return descriptionEncoded;
    }

    public int getHash() {
        return hash;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public boolean isRead() {
        return read;
    }

    public String getSourceEndpoint() {
        return this.sourceEndpoint;
    }

    /**
     * Marks the article as read.
     */
    public void markAsRead() {
        this.read = true;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * Sets the {@code createdAt} date.
     *
     * @param createdAt Epoch date
     */
    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares two {@code Article}s based on their {@code source}, {@code sourceEndpoint},
     * {@code title} and {@code link}.
     *
     * @param o Object to compare
     * @return {@code true} if objects are equal
     */
    @Override
    public boolean equals(Object o) {
        // Equality covers source, endpoint, title and link, while the stored hash covers only the
        // first three. Two articles with the same hash but different links are therefore not
        // equal.
        if (this == o) {
            return true;
        }

        if (!(o instanceof Article)) {
            return false;
        }

        Article article = (Article) o;

        if (source != null ? !source.equals(article.source) : article.source != null) {
            return false;
        }

        if (sourceEndpoint != null ? !sourceEndpoint.equals(article.sourceEndpoint) : article.sourceEndpoint != null) {
            return false;
        }

        // title is dereferenced without a null check, so it must be set on this article.
        if (!title.equals(article.title)) {
            return false;
        }

        // A null link equals only another null link.
        return !(link != null ? !link.equals(article.link) : article.link != null);

    }

    public String getDate() {
        return date;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Computes a hash code for the {@code Article} considering the {@code source},
     * {@code sourceEndpoint}, {@code title} and {@code link}.
     *
     * @return Article hash
     */
    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal articles get equal hash codes. This value
        // differs from the stored hash field, which leaves out link.
        int result = (source != null ? source.hashCode() : 0);
        result = 31 * result + (sourceEndpoint != null ? sourceEndpoint.hashCode() : 0);
        result = 31 * result + title.hashCode();
        result = 31 * result + (link != null ? link.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Article{" +
                "hash='" + hash + '\'' +
                ", sourceHash='" + sourceHash + '\'' +
                ", source='" + source + '\'' +
                ", sourceEndpoint='" + sourceEndpoint + '\'' +
                ", title='" + title + '\'' +
                ", date='" + date + '\'' +
                ", description='" + description + '\'' +
                ", descriptionEncoded='" + descriptionEncoded + '\'' +
                ", link='" + link + '\'' +
                ", image='" + image + '\'' +
                ", read=" + read +
                ", createdAt=" + createdAt +
                '}';
    }

    /**
     * The write order must match the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(hash);
        parcel.writeInt(sourceHash);
        parcel.writeString(source);
        parcel.writeString(sourceEndpoint);
        parcel.writeString(title);
        parcel.writeString(date);
        parcel.writeString(description);
        parcel.writeString(descriptionEncoded);
        parcel.writeString(link);
        parcel.writeString(image);
        parcel.writeByte((byte) (read ? 1 : 0));
        parcel.writeLong(createdAt);
    }

    /**
     * <p>
     * Compares the dates (descending) of two {@code Article}s.
     * </p>
     * <p>
     * {@code Article}s without date are put in the last position of the list (descending) and
     * considered equal.
     * </p>
     */
    public static class ArticleDateComparator implements Comparator<Article> {
        /**
         * Articles whose date TextFormatUtils.parseDate turns into a Date sort newest first. Those
         * it returns null for go last and tie with each other. Example: an undated article1
         * against a dated article2 returns 1, so article1 goes after.
         */
        @Override
        public int compare(Article article1, Article article2) {
            Date articleDate1 = TextFormatUtils.parseDate(article1.getDate());
            Date articleDate2 = TextFormatUtils.parseDate(article2.getDate());

            // Put null at last position in the list.
            if (articleDate1 == null && articleDate2 == null) {
                return 0;
            } else if (articleDate1 == null || articleDate2 == null) {
                return (articleDate2 == null) ? -1 : 1;
            }

            // The arguments are swapped to get descending order.
            return articleDate2.compareTo(articleDate1);
        }
    }
}
