/*
 * Holds one media bucket for a gallery list: its id and name, up to five preview image paths, an
 * item count, a modified value and the media it contains. Both constructors fill the scalar
 * fields. The longer one also installs a media list supplied by the caller, while the shorter
 * keeps the empty list created when the field is initialized.
 */
package com.lorvitec.aigallery.androidgallery.model;

import java.util.ArrayList;

public class AIBucket {
    private int count;

    private String bucketModified , bucketName;

    private String dMediaBucketId, firstImage, fifthImage, fourthImage, secondImage, lastImage;

    /**
     * Starts as an empty list, so a bucket from the shorter constructor returns an empty list from
     * getDataArray rather than null. setDataArray and the longer constructor replace this
     * reference outright, so a null passed there is kept.
     */
    public ArrayList<AICustomMedia> dataAttary = new ArrayList<>();



    private boolean isAd = false;

    /**
     * Parameters run first, second, last, fourth, fifth, so the third image argument goes into
     * lastImage, not a third slot; callers must follow this order.
     */
    public AIBucket(String dMediaBucketId, String bucketName, String firstImage, String secondImage, String lastImage, String fourthImage, String fifthImage, int count, String bucketModified) {
        this.dMediaBucketId = dMediaBucketId;
        this.bucketName = bucketName;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.lastImage = lastImage;
        this.count = count;
        this.bucketModified = bucketModified;
    }


    public String getBucketName() {
        return bucketName;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the live list, so adding to it changes this bucket directly, and count does not
     * change with it.
     */
    public ArrayList<AICustomMedia> getDataArray() {
        return dataAttary;
    }

    public String getFifthImage() {
        return fifthImage;
    }

    public String getFirstImage() {
        return firstImage;
    }

    public String getFourthImage() {
        return fourthImage;
    }

    public String getLastImage() {
        return lastImage;
    }

    public String getMediaBucketId() {
        return dMediaBucketId;
    }

    public String getSecondImage() {
        return secondImage;
    }

    /**
     * Count is stored on its own and is never derived from or checked against the size of the
     * media list.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setDataArray(ArrayList<AICustomMedia> dataAttary) {
        this.dataAttary = dataAttary;
    }

    public AIBucket(String dMediaBucketId, String bucketName, String firstImage, String secondImage, String lastImage, String fourthImage, String fifthImage, int count, String bucketModified, ArrayList<AICustomMedia> dataAttary) {
        this.dMediaBucketId = dMediaBucketId;
        this.bucketName = bucketName;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.lastImage = lastImage;
        this.count = count;
        this.bucketModified = bucketModified;
        this.dataAttary = dataAttary;
    }
}
