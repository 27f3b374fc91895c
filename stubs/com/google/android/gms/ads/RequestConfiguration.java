/* Stand-in for Google Mobile Ads' RequestConfiguration (not served here): global request
 * settings, here only the maximum ad content rating. */
package com.google.android.gms.ads;

public class RequestConfiguration {
    public static final String MAX_AD_CONTENT_RATING_MA = "MA";

    private final String maxAdContentRating;

    private RequestConfiguration(String maxAdContentRating) {
        this.maxAdContentRating = maxAdContentRating;
    }

    static RequestConfiguration defaults() {
        return new RequestConfiguration("");
    }

    public Builder toBuilder() {
        return new Builder().setMaxAdContentRating(maxAdContentRating);
    }

    public static class Builder {
        private String maxAdContentRating = "";

        /**
         * Private here, unlike Google Mobile Ads' public Builder constructor, so builders come
         * only from toBuilder.
         */
        private Builder() {
        }

        public Builder setMaxAdContentRating(String rating) {
            this.maxAdContentRating = rating;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(maxAdContentRating);
        }
    }
}
