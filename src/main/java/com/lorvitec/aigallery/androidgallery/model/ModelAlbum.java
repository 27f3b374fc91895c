/*
 * Records an album's bucket id, name, a media path, item count and media type, all fixed at
 * construction; only the name has a getter.
 */
package com.lorvitec.aigallery.androidgallery.model;

public class ModelAlbum {
    private int pCount, pMediaType;

    private String pMediaBucketId, pMediaBucketName, pMediaPath;

    public ModelAlbum(String mediaBucketId, String mediaBucketName, String mediaPath, int count, int mediaType) {
        this.pMediaBucketId = mediaBucketId;
        this.pMediaBucketName = mediaBucketName;
        this.pMediaPath = mediaPath;
        this.pCount = count;
        this.pMediaType = mediaType;
    }

    public String getMediaBucketName() {
        return this.pMediaBucketName;
    }

    /**
     * Joins all five fields with single spaces, so bucket "7", name "Camera", path "/a.jpg", count
     * 3 and type 1 print as Album{ 7 Camera /a.jpg 3 1 }.
     */
    public String toString() {
        return new StringBuilder("Album{ ")
                .append(this.pMediaBucketId).append(" ").append(this.pMediaBucketName)
                .append(" ").append(this.pMediaPath).append(" ").append(this.pCount)
                .append(" ").append(this.pMediaType).append(" }").toString();
    }
}
