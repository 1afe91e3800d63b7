/*
 * Carries gamepad key and motion input across processes and lets clients register callbacks that
 * receive it. Stub is the service end: onTransact checks the interface token, reads the arguments
 * in the order they were written and calls the abstract methods a subclass implements. Proxy is
 * the client end: each method writes the token and its arguments into a Parcel, sends it to the
 * remote binder and waits for the reply. asInterface returns the local object in the same process
 * and wraps a remote binder in a Proxy otherwise, so callers use one interface either way.
 */
package com.valranex.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The remote-gamepad service (the binder interface the AIDL compiler would make): clients
 * register a callback (telling whether they run in the main process); key and motion events sent
 * to the service are passed on to the registered callbacks.
 */
public interface IRemoteGamepadService extends IInterface {

    void setBroadcastProcess(boolean value) throws RemoteException;

    void sendKey(int type, int code, int value) throws RemoteException;

    void dispatchGenericMotionEvent(int source, float x, float y) throws RemoteException;

    void registerCallback(IRemoteGamepadCallback callback, boolean isMainProcess) throws RemoteException;

    void unregisterCallback(IRemoteGamepadCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteGamepadService {
        /**
         * Both ends write and check this token, so Proxy and Stub must use the same string; it is
         * also the answer to INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "com.valranex.common.IRemoteGamepadService";
        /**
         * These codes are the wire protocol. Proxy sends them and onTransact switches on them, so
         * renumbering or reordering them breaks clients built against the old numbers.
         */
        static final int TRANSACTION_setBroadcastProcess = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_sendKey = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_dispatchGenericMotionEvent = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it when caller and service share a process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteGamepadService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // When this finds a local object, calls go straight to it as plain Java calls, with no
            // parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IRemoteGamepadService) {
                return (IRemoteGamepadService) iin;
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
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setBroadcastProcess:
                    // Rejects a parcel whose leading token is not DESCRIPTOR before any argument
                    // is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints. Proxy writes 1 or 0, and any nonzero value reads as
                    // true.
                    setBroadcastProcess(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_sendKey:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the three reads take type, code
                    // and value in the order Proxy wrote them.
                    sendKey(data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_dispatchGenericMotionEvent:
                    data.enforceInterface(DESCRIPTOR);
                    dispatchGenericMotionEvent(data.readInt(), data.readFloat(), data.readFloat());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // The binder is read before the int, which is the order registerCallback in
                    // Proxy writes them. The raw binder is turned back into a callback interface.
                    registerCallback(IRemoteGamepadCallback.Stub.asInterface(data.readStrongBinder()), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterCallback:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterCallback(IRemoteGamepadCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    // Codes not listed here go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRemoteGamepadService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Flags 0 makes this a two-way call that blocks until the service replies, and
             * readException rethrows any exception the service reported. The finally block
             * recycles both parcels, so data is unusable afterwards and each method builds a fresh
             * one through begin.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private Parcel begin() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void setBroadcastProcess(boolean value) throws RemoteException {
                Parcel data = begin();
                data.writeInt(value ? 1 : 0);
                call(TRANSACTION_setBroadcastProcess, data);
            }

            @Override
            public void sendKey(int type, int code, int value) throws RemoteException {
                Parcel data = begin();
                data.writeInt(type);
                data.writeInt(code);
                data.writeInt(value);
                call(TRANSACTION_sendKey, data);
            }

            @Override
            public void dispatchGenericMotionEvent(int source, float x, float y) throws RemoteException {
                Parcel data = begin();
                data.writeInt(source);
                data.writeFloat(x);
                data.writeFloat(y);
                call(TRANSACTION_dispatchGenericMotionEvent, data);
            }

            @Override
            public void registerCallback(IRemoteGamepadCallback callback, boolean isMainProcess) throws RemoteException {
                Parcel data = begin();
                // A null callback is sent as a null binder rather than skipped, which keeps the
                // int that follows at the position Stub reads it from.
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                data.writeInt(isMainProcess ? 1 : 0);
                call(TRANSACTION_registerCallback, data);
            }

            @Override
            public void unregisterCallback(IRemoteGamepadCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_unregisterCallback, data);
            }
        }
    }
}
