/*
 * Receives RongIM push callbacks: when a notification arrives it logs the target id and target
 * user name through L.v, and a click does nothing here. Both methods return false, leaving display
 * and click handling to the push library.
 */
package com.norvomex.app.quannei.services;

import android.content.Context;

import com.norvomex.app.quannei.utils.L;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * Title: NotificationReceiver
 */
public class NotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {
        String targetId = message.getTargetId();
        String targetUserName = message.getTargetUserName();
        L.v("targetID:" + targetId + ",name:" + targetUserName);
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {
        return false;
    }
}
