// Stand-in for the Umeng SDK (an outside service, not served by Maven Central): plain, does nothing but let the app run.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushRegisterCallback;

/** Push messages: there is no push service here, so registering reports a failure. */
public final class PushAgent {
    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void onAppStart() {
    }

    public void register(UPushRegisterCallback callback) {
        if (callback != null) callback.onFailure("-1", "push service not available");
    }

    public void setResourcePackageName(String packageName) {
    }
}
