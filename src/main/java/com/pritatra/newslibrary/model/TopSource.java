/*
 * Plain holder for a source title, an endpoint title and a URL. The static factory fills all three
 * through the setters, and the fields stay mutable afterwards. It is neither Parcelable nor
 * Serializable, and it does not override equals or hashCode, so instances compare by reference.
 */
package com.pritatra.newslibrary.model;

public class TopSource {

    private String sourceTitle;
    private String sourceEndpointTitle;
    private String url;

    /**
     * Creates a new TopSource instance.
     *
     * @param sourceTitle         Source title.
     * @param sourceEndpointTitle Source endpoint title.
     * @param url                 URL
     * @return TopSource instance
     */
    public static TopSource create(String sourceTitle, String sourceEndpointTitle, String url) {
        // Values are stored as given, with no trimming or null handling.
        TopSource topSource = new TopSource();
        topSource.setSourceTitle(sourceTitle);
        topSource.setSourceEndpointTitle(sourceEndpointTitle);
        topSource.setUrl(url);
        return topSource;
    }

    public String getSourceEndpointTitle() {
        return sourceEndpointTitle;
    }

    public void setSourceEndpointTitle(String sourceEndpointTitle) {
        this.sourceEndpointTitle = sourceEndpointTitle;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "TopSource{" +
                "sourceTitle='" + sourceTitle + '\'' +
                ", sourceEndpointTitle='" + sourceEndpointTitle + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
