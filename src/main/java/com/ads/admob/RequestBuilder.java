package com.ads.admob;

/**
 * Fixes BaseRequestBuilder's self type, so chained calls return RequestBuilder.
 */
public final class RequestBuilder<TranscodeType> extends BaseRequestBuilder<RequestBuilder<TranscodeType>, TranscodeType> {
}
