/*
 * Sets up process-wide state and libraries when the application starts. It keeps itself, a
 * main-thread Handler and the main thread id in static fields that the static getters read,
 * configures the shared ImagePicker instance, and starts the RongIM client and crash reporting.
 * Sharing platform keys are set earlier, by an instance initializer that runs during construction.
 * A connection listener registered with RongIM reacts when the account signs in from another
 * client by showing a dialog on the UI thread. Confirming that dialog ends the IM session, closes
 * every tracked activity, clears the token and opens the login screen.
 */
package com.norvomex.app.quannei.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.view.WindowManager;

import com.norvomex.app.quannei.activities.ActManager;
import com.norvomex.app.quannei.activities.LoginActivity;
import com.norvomex.app.quannei.constant.CONS;
import com.norvomex.app.quannei.imgs.GlideImageLoader;
import com.norvomex.app.quannei.utils.UIUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * Title: MyApplication
 * Description: 应用程序入口类
 */
public class MyApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate. Until then it is null, so the static getters return nothing useful if
     * they are read earlier.
     */
    private static MyApplication mContext;
    /**
     * Built with the no-argument constructor during onCreate, which runs on the main thread, so it
     * is bound to the main looper.
     */
    private static Handler handler;
    /**
     * A thread id from Process.myTid, not a process id, taken on the main thread.
     */
    private static int mainTid;

    private RongIMClient.ConnectionStatusListener connStatusListener = new RongIMClient.ConnectionStatusListener() {
        @Override
        public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
            // Only KICKED_OFFLINE_BY_OTHER_CLIENT is handled; every other status falls through
            // with no effect. The dialog is posted through UIUtils.runOnUiThread because dialogs
            // must be created on the UI thread.
            switch (connectionStatus){
                case KICKED_OFFLINE_BY_OTHER_CLIENT : //被踢下线
                    UIUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDialog();
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Built on the newest open activity, so it appears over that screen without any special
     * window permission; only with no activity open does it fall back to the application context.
     * Not cancelable, so the confirm button is the only way out.
     */
    private void showDialog(){//提醒用户重新登录
        Activity top = ActManager.currentActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(top != null ? top : getApplicationContext());
        builder.setMessage("用户账户在其他设备登录，请重新登录")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        RongIM.getInstance().disconnect();
                        RongIM.getInstance().logout();
                        ActManager.finishAllActivity();
                        CONS.token = null;
                        Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
                        // NEW_TASK is needed because startActivity is called on the application
                        // rather than on an activity, and the old activities have just been
                        // finished.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
        final AlertDialog alert = builder.create();
        alert.setCancelable(false);
        if (top == null) {
            alert.getWindow().setType(WindowManager
                    .LayoutParams.TYPE_SYSTEM_ALERT);
        }
        alert.show();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //分包
        MultiDex.install(this);
        //全局上下文
        mContext = this;
        //全局的handler
        handler = new Handler();
        //获取主线程id
        mainTid = Process.myTid();

        //友盟在此处初始化
        UMShareAPI.get(this);

        initImagerPicker();

        //融云初始化
        RongIM.init(this, CONS.IM_APP_KEY);
        //设置融云相关监听
        RongIM.setConnectionStatusListener(connStatusListener);

        // The third argument, true, switches crash reporting into debug mode.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    private void initImagerPicker(){
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);
        //显示拍照按钮
        imagePicker.setCrop(true);//允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);
        //是否按矩形区域保存
        imagePicker.setSelectLimit(1);
        //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        //裁剪框的形状
        imagePicker.setFocusWidth(800);
        //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);
        //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);
        //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);
        //保存文件的高度。单位像素
    }

    //友盟分享：设置微信分享的APPID和SECRET
    {
        // Runs in the constructor, so it comes before onCreate and therefore before the
        // UMShareAPI.get call there.
        Config.DEBUG = true;
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }


    /**
     * 获取上下文
     * @return
     */
    public static MyApplication getContext() {
        return mContext;
    }

    /**
     *  获取Handler
     * @return
     */
    public static Handler getHandler() {
        return handler;
    }

    /**
     * 获取主线程id
     * @return
     */
    public static int getMainTid() {
        return mainTid;
    }
}
