// Stand-in for the Umeng SDK (an outside service, not served by Maven Central): plain, does nothing but let the app run.
package com.umeng.socialize;

/** Share platform keys: only kept. */
public final class PlatformConfig {
    private static final java.util.Map<String, String[]> CONFIGS = new java.util.HashMap<>();

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        CONFIGS.put("weixin", new String[]{appId, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        CONFIGS.put("qq", new String[]{appId, appKey});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        CONFIGS.put("sina", new String[]{appKey, appSecret, redirectUrl});
    }
}
