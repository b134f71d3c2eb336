// Stand-in for the Umeng share SDK (com.umeng.socialize.UMShareAPI), written for this app: only the members it calls; it contacts no server.
package com.umeng.socialize;

import android.content.Context;

/**
 * Entry point of the share SDK: one instance per process.
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    /** Always returns the same instance. */
    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }
}
