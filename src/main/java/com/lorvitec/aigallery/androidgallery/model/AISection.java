/*
 * Pairs a timestamp string with the number of items under it. For example, new AISection("t", 4)
 * reports getItemCount 4 and prints as Section{pIimestamp='t', pItemCount=4}.
 */
package com.lorvitec.aigallery.androidgallery.model;

public class AISection {
    public int pItemCount;
    public String pIimestamp;

    public int getItemCount() {
        return this.pItemCount;
    }

    public String getTimestamp() {
        return this.pIimestamp;
    }

    public void setItemCount(int itemCount) {
        this.pItemCount = itemCount;
    }

    public void setTimestamp(String timestamp) {
        this.pIimestamp = timestamp;
    }

    public String toString() {
        return "Section{pIimestamp='" + this.pIimestamp + '\'' + ", pItemCount=" + this.pItemCount + '}';
    }

    public AISection(String timestamp, int itemCount) {
        this.pIimestamp = timestamp;
        this.pItemCount = itemCount;
    }
}
