// Stand-in for the RongCloud IMLib SDK (io.rong.imlib.model.UserInfo), written for this app: only the members it calls; it contacts no server.
package io.rong.imlib.model;

import android.net.Uri;

/**
 * A chat user: id, display name and portrait.
 */
public class UserInfo {

    private String userId;
    private String name;
    private Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
