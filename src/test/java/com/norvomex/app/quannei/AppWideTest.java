/*
 * Checks behaviour that no single screen owns: the reaction to RongIM connection status changes,
 * push message broadcasts, share result callbacks and the shared title bar's back button.
 * Activities are built with Robolectric, and the main looper is drained after each trigger so
 * posted work has run before the asserts.
 */
package com.norvomex.app.quannei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.norvomex.app.quannei.activities.LoginActivity;
import com.norvomex.app.quannei.activities.MainActivity;
import com.norvomex.app.quannei.activities.MyUMShareListener;
import com.norvomex.app.quannei.activities.OtherUserInfoActivity;
import com.norvomex.app.quannei.constant.CONS;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppWideTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void kickedOfflineConfirmLeavesOnlyLogin() {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity profile = Robolectric.buildActivity(OtherUserInfoActivity.class).setup().get();
        // A plain disconnect must show no dialog; only being logged in from another client does.
        RongIM.getConnectionStatusListener().onChanged(ConnectionStatus.DISCONNECTED);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        RongIM.getConnectionStatusListener().onChanged(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog uses an ordinary window type, not TYPE_SYSTEM_ALERT.
        assertNotEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, dialog.getWindow().getAttributes().type);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming finishes every open activity, here both main and profile, clears the token
        // and logs out of RongIM.
        assertTrue(main.isFinishing() && profile.isFinishing());
        assertNull(CONS.token);
        assertTrue(RongIM.getInstance().isLoggedOut());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is started from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void pushBroadcastReachesNotificationReceiver() {
        // The message carries target id "7" and name "小明", which must appear in the log line
        // checked below.
        Intent intent = new Intent(PushMessageReceiver.ACTION_MESSAGE_ARRIVED)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new PushNotificationMessage("7", "小明"));
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
        // The receiver must log under tag "quannei", the tag L.v uses, in the form
        // "targetID:7,name:小明".
        assertTrue(ShadowLog.getLogsForTag("quannei").stream().anyMatch(l -> l.msg.equals("targetID:7,name:小明")));
    }

    @Test
    public void shareCallbacksShowToasts() {
        MyUMShareListener listener = new MyUMShareListener();
        listener.onResult(SHARE_MEDIA.WEIXIN);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The error toast puts the Throwable's message right after "分享失败", with no separator.
        listener.onError(SHARE_MEDIA.WEIXIN, new Throwable("未安装微信"));
        assertEquals("分享失败未安装微信", ShadowToast.getTextOfLatestToast());
        listener.onCancel(SHARE_MEDIA.QQ);
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void titleBackFinishesOnlyWhileIconShows() {
        Activity profile = Robolectric.buildActivity(OtherUserInfoActivity.class).setup().get();
        // OtherUserInfoActivity shows the back icon, so tapping the back layout finishes it.
        profile.findViewById(R.id.title_view_back_layout).performClick();
        assertTrue(profile.isFinishing());

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // On the login screen the icon is GONE, and the same tap must leave the activity open.
        assertEquals(View.GONE, login.findViewById(R.id.title_view_back_img).getVisibility());
        login.findViewById(R.id.title_view_back_layout).performClick();
        assertFalse(login.isFinishing());
    }
}
