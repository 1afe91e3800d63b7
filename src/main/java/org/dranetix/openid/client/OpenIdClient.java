/*
 * Gets an identifier for the calling app from a bound service. getOuid keeps the package name and
 * a SHA1 fingerprint of the app's first signing certificate. It sends both to the service with the
 * type string OUID and returns the answer, or an empty string when the answer is null or empty.
 * OpenIdServiceConnection sets and clears service.
 */
package org.dranetix.openid.client;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.RemoteException;
import android.text.TextUtils;

import org.dranetix.openid.aidl.OpenIdInterface;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class OpenIdClient {
    public final Object lock;
    public final OpenIdServiceConnection connection;
    public OpenIdInterface service;
    public String packageName;
    public String signature;

    /**
     * INSTANCE is created when this holder class is first initialized, which the JVM does once and
     * thread-safely.
     */
    public static class OpenIdClientHolder {
        public static final OpenIdClient INSTANCE = new OpenIdClient();
    }

    public OpenIdClient() {
        this.service = null;
        this.packageName = null;
        this.signature = null;
        this.lock = new Object();
        this.connection = new OpenIdServiceConnection(this);
    }

    public final String getOuid(Context context) throws RemoteException {
        if (TextUtils.isEmpty(this.packageName)) {
            this.packageName = context.getPackageName();
        }
        if (TextUtils.isEmpty(this.signature)) {
            Signature[] signatures;
            try {
                // 64 is PackageManager.GET_SIGNATURES
                signatures = context.getPackageManager().getPackageInfo(this.packageName, 64).signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                signatures = null;
            }
            String fingerprint = null;
            if (signatures != null) {
                if (signatures.length > 0) {
                    byte[] byteArray = signatures[0].toByteArray();
                    try {
                        MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
                        if (messageDigest != null) {
                            byte[] digest = messageDigest.digest(byteArray);
                            StringBuilder sb = new StringBuilder();
                            for (byte b : digest) {
                                // OR-ing 256 forces a three-digit hex string, and its first digit
                                // is dropped, so each byte becomes two lowercase digits. For
                                // example, 10 becomes 10a and then 0a, and -1 becomes 1ff and then
                                // ff.
                                sb.append(Integer.toHexString((b & 255) | 256).substring(1, 3));
                            }
                            fingerprint = sb.toString();
                        }
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }
            }
            // If no fingerprint could be made, signature stays null and the lookup runs again on
            // the next call.
            this.signature = fingerprint;
        }
        OpenIdInterface openIdInterface = this.service;
        String pkg = this.packageName;
        String sig = this.signature;
        // Requires service to have been set by OpenIdServiceConnection; the cast assumes it is the
        // remote proxy.
        String ouid = ((OpenIdInterface.OpenIdStub.OpenIdProxy) openIdInterface).requestOuid(pkg, sig, "OUID");
        String result = "";
        if (!TextUtils.isEmpty(ouid)) {
            result = ouid;
        }
        return result;
    }
}
