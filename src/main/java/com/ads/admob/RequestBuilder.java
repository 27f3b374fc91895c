/*
 * Glide request options type that adds no members beyond BaseRequestOptions.
 */
package com.ads.admob;

import com.bumptech.glide.request.BaseRequestOptions;

public final class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {
}
