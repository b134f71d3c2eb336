// Stand-in for the RongCloud push SDK (io.rong.push.notification.PushNotificationMessage), written for this app: only the members it calls; it contacts no server.
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push notification about a chat message, carried in an intent extra.
 */
public class PushNotificationMessage implements Parcelable {

    private String targetId;
    private String targetUserName;

    public PushNotificationMessage() {
    }

    public PushNotificationMessage(String targetId, String targetUserName) {
        this.targetId = targetId;
        this.targetUserName = targetUserName;
    }

    protected PushNotificationMessage(Parcel in) {
        targetId = in.readString();
        targetUserName = in.readString();
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    /**
     * Only the target id and user name are parcelled here; the SDK's message also carries other
     * fields, such as the push content and the conversation type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetId);
        dest.writeString(targetUserName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel in) {
            return new PushNotificationMessage(in);
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
