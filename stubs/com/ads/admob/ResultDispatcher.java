/* Stand-in for AndroidX core's android.support.v4.os.ResultReceiver, whose binder stub
 * (MyResultReceiver) is private there: results that arrive through the stub are handed to
 * onReceiveResult, which a subclass overrides. */
package com.ads.admob;

import android.os.Bundle;

public class ResultDispatcher {

    /** Called for each result; does nothing unless overridden. */
    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }

    /** The binder side of this dispatcher. */
    public class ReceiverStub extends ResultReceiver.Stub {
        public final ResultDispatcher outer = ResultDispatcher.this;
    }
}
