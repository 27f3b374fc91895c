/*
 * Binder interface for delivering a result code and an optional Bundle across processes. Stub
 * registers itself under the "android.support.v4.os.IResultReceiver" descriptor and decodes
 * incoming calls in onTransact. Proxy only holds the remote binder.
 */
package com.ads.admob;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Objects;

public interface ResultReceiver extends IInterface {
    abstract class Stub extends Binder implements ResultReceiver {

        public static final int VERSION = 0;

        public Stub() {
            this.attachInterface(this, "android.support.v4.os.IResultReceiver");
        }
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements ResultReceiver {
            public IBinder remote;
            public Proxy(IBinder remote2) {
                this.remote = remote2;
            }
            public IBinder asBinder() {
                return this.remote;
            }
        }

        /**
         * Code 1 carries a result. Code 1598968902 is answered with the descriptor string. Any
         * other code goes to Binder's default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int error) throws RemoteException {
            if (code != 1) {
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, error);
                }
                reply.writeString("android.support.v4.os.IResultReceiver");
                return true;
            }
            data.enforceInterface("android.support.v4.os.IResultReceiver");
            int resultCode = data.readInt();
            // An int flag comes before the Bundle, and 0 means no Bundle was sent.
            Bundle resultData = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            // This cast works only when the stub is a ResultDispatcher.ReceiverStub, and that stub
            // must have a non-null outer.
            ResultDispatcher.ReceiverStub receiver = (ResultDispatcher.ReceiverStub) this;
            Objects.requireNonNull(receiver.outer);
            receiver.outer.onReceiveResult(resultCode, resultData);
            return true;
        }
    }
}
