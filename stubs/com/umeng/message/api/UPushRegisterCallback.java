// Stand-in for the Umeng SDK (an outside service, not served by Maven Central): plain, does nothing but let the app run.
package com.umeng.message.api;

/** Result of registering for push messages. */
public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
