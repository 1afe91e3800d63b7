/*
 * Connection callbacks for OpenIdClient. On connect, the binder is stored as the client's service
 * and one thread waiting on the client's lock is woken. On disconnect, service is set back to
 * null.
 */
package org.dranetix.openid.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.dranetix.openid.aidl.OpenIdInterface;

public class OpenIdServiceConnection implements ServiceConnection {
    public final OpenIdClient client;

    public OpenIdServiceConnection(OpenIdClient openIdClient) {
        this.client = openIdClient;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        OpenIdClient openIdClient = this.client;
        openIdClient.service = OpenIdInterface.OpenIdStub.asInterface(iBinder);
        // notify must run while holding the lock's monitor. service is written first, so the woken
        // thread sees it once it reacquires the lock.
        synchronized (openIdClient.lock) {
            openIdClient.lock.notify();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        this.client.service = null;
    }
}
