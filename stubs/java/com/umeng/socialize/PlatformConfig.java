// Stand-in for the Umeng share SDK (com.umeng.socialize.PlatformConfig), written for this app: only the members it calls; it contacts no server.
package com.umeng.socialize;

/**
 * Keys of the share platforms, kept as set.
 */
public class PlatformConfig {

    private static String weixinId;
    private static String weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
