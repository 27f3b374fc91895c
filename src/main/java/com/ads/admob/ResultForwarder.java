package com.ads.admob;

public class ResultForwarder implements Callback {
    public final ResultSink callback;

    public ResultForwarder(ResultSink resultSink) {
        this.callback = resultSink;
    }

    @Override
    public void onResult(Object obj) {
        ListenerRegistry.CallbackResult callbackResult = (ListenerRegistry.CallbackResult) obj;
        // A null result becomes CallbackResult(-3), so deliver never receives null.
        if (callbackResult == null) {
            callbackResult = new ListenerRegistry.CallbackResult(-3);
        }
        this.callback.deliver(callbackResult);
    }
}
