// Stand-in for the RongCloud IMLib SDK (io.rong.imlib.RongIMClient), written for this app: only the members it calls; it contacts no server.
package io.rong.imlib;

/**
 * Holds only the connection status listener type the app implements.
 */
public class RongIMClient {

    private RongIMClient() {
    }

    /**
     * Told of every change of the IM connection.
     */
    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED,
            CONNECTING,
            DISCONNECTED,
            NETWORK_UNAVAILABLE,
            KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT,
            SERVER_INVALID
        }
    }
}
