// Stand-in for the Tencent Bugly SDK (com.tencent.bugly.crashreport.CrashReport), written for this app: only the members it calls; it contacts no server.
package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Crash reporting entry point. This stand-in records nothing and reports nothing.
 */
public class CrashReport {

    private CrashReport() {
    }

    /**
     * Does nothing here, unlike Bugly, which starts crash reporting.
     */
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
