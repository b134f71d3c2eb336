// Stand-in for the Umeng share SDK (com.umeng.socialize.Config), written for this app: only the members it calls; it contacts no server.
package com.umeng.socialize;

/**
 * Global share settings.
 */
public class Config {

    public static boolean DEBUG = false;
}
