/*
 * Passes a FontCacheLoader.FontLoadResult on to a ResultSink, substituting FontLoadResult(-3) for
 * a null value; any other type fails the cast.
 */
package com.ads.admob;

public class ResultForwarder implements WaitingCallback {
    public final ResultSink callback;

    public ResultForwarder(ResultSink resultSink) {
        this.callback = resultSink;
    }

    @Override
    public void onResult(Object obj) {
        FontCacheLoader.FontLoadResult callbackResult = (FontCacheLoader.FontLoadResult) obj;
        if (callbackResult == null) {
            callbackResult = new FontCacheLoader.FontLoadResult(-3);
        }
        this.callback.deliver(callbackResult);
    }
}
