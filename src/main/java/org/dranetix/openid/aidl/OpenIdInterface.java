/*
 * Binder interface for requesting an identifier from a bound service. asInterface returns the
 * same-process implementation when the binder has one for the interface token. Otherwise it wraps
 * the binder in OpenIdProxy, whose requestOuid sends three strings and reads back one string.
 */
package org.dranetix.openid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenIdInterface extends IInterface {

    public static abstract class OpenIdStub extends Binder implements OpenIdInterface {

        public static class OpenIdProxy implements OpenIdInterface {
            public final IBinder remote;

            public OpenIdProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String requestOuid(String packageName, String signature, String type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(packageName);
                    data.writeString(signature);
                    data.writeString(type);
                    // Transaction code 1 with flags 0 is a blocking call: transact returns only
                    // after the remote side has written the reply.
                    this.remote.transact(1, data, reply, 0);
                    // readException rethrows any exception the remote side wrote into the reply,
                    // before the result string is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels go back to the pool even when transact or reading the reply
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static OpenIdInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof OpenIdInterface)) ? new OpenIdProxy(iBinder) : (OpenIdInterface) queryLocalInterface;
        }
    }
}
