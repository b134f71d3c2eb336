// Stand-in for the RongCloud IMKit SDK (io.rong.imkit.RongIM), written for this app: only the members it calls; it contacts no server.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * One process-wide instance. There is no IM server: a run plays the server's part by passing a
 * status to the listener returned by getConnectionStatusListener().
 */
public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private static RongIMClient.ConnectionStatusListener sConnectionStatusListener;

    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private boolean loggedOut;
    private String lastChatTargetId;

    private RongIM() {
    }

    /**
     * Starts the SDK for a fresh process: clears the user cache and the last chat.
     */
    public static void init(Context context, String appKey) {
        synchronized (INSTANCE) {
            // The app key is ignored here; RongIM uses it to set up the SDK with its servers.
            INSTANCE.userInfoCache.clear();
            INSTANCE.lastChatTargetId = null;
            INSTANCE.loggedOut = false;
        }
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        sConnectionStatusListener = listener;
    }

    /** The listener last set, or null. */
    public static RongIMClient.ConnectionStatusListener getConnectionStatusListener() {
        return sConnectionStatusListener;
    }

    /** Ends the connection; the user stays logged in. */
    public synchronized void disconnect() {
    }

    /** Ends the connection and logs the user out. */
    public synchronized void logout() {
        loggedOut = true;
    }

    public synchronized boolean isLoggedOut() {
        return loggedOut;
    }

    /** Stores the info under its user id, replacing any earlier entry. */
    public synchronized void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    /** The info last stored for this user id, or null. */
    public synchronized UserInfo getUserInfoCache(String userId) {
        return userInfoCache.get(userId);
    }

    /** Records the target of the chat; no screen is opened. */
    public synchronized void startPrivateChat(Context context, String targetId, String title) {
        // RongIM itself opens the private conversation screen here.
        lastChatTargetId = targetId;
    }

    public synchronized String getLastChatTargetId() {
        return lastChatTargetId;
    }

}
