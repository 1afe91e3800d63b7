/*
 * Carries gamepad key and motion events across a binder. The sending side calls the methods on a
 * Proxy, which writes the interface token and the arguments into a Parcel and transacts. In the
 * receiving process Stub.onTransact checks the token, reads the arguments back in the same order
 * and calls the implementation. When both ends share a process, asInterface returns the local
 * object, so no parcelling happens.
 */
package com.valranex.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback of the remote-gamepad service (the binder interface the AIDL compiler would make):
 * key events (action, device id, key code) and motion events (source, x, y) sent to a client.
 */
public interface IRemoteGamepadCallback extends IInterface {

    void onReceived(int action, int deviceId, int keyCode) throws RemoteException;

    void onGenericMotionEvent(int source, float x, float y) throws RemoteException;

    /**
     * Implementations extend Stub and hand it out as a binder; the constructor registers it under
     * DESCRIPTOR so queryLocalInterface in the same process finds it.
     */
    abstract class Stub extends Binder implements IRemoteGamepadCallback {
        /**
         * Both ends must use the same descriptor string, or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.valranex.common.IRemoteGamepadCallback";
        /**
         * Codes are positional: both sides must number the methods alike, and a new method takes
         * the next code.
         */
        static final int TRANSACTION_onReceived = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onGenericMotionEvent = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteGamepadCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IRemoteGamepadCallback) {
                return (IRemoteGamepadCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is the framework's query for the descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onReceived:
                    data.enforceInterface(DESCRIPTOR);
                    // The read order must match the write order in Proxy: action, device id, key
                    // code.
                    onReceived(data.readInt(), data.readInt(), data.readInt());
                    // writeNoException pairs with readException on the caller, which rethrows an
                    // exception the receiver wrote instead.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onGenericMotionEvent:
                    data.enforceInterface(DESCRIPTOR);
                    onGenericMotionEvent(data.readInt(), data.readFloat(), data.readFloat());
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRemoteGamepadCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onReceived(int action, int deviceId, int keyCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(action);
                    data.writeInt(deviceId);
                    data.writeInt(keyCode);
                    // Flags 0 makes a two-way call: transact blocks until the receiver has run
                    // onReceived and written its reply.
                    remote.transact(TRANSACTION_onReceived, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels come from a pool and are recycled even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onGenericMotionEvent(int source, float x, float y) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(source);
                    data.writeFloat(x);
                    data.writeFloat(y);
                    remote.transact(TRANSACTION_onGenericMotionEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
