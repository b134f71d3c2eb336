/*
 * Static helpers that reach resources and the main thread through MyApplication, so callers need
 * not pass a Context; getScreenWidth alone uses the context it is given.
 */
package com.norvomex.app.quannei.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Process;
import android.widget.Toast;

import com.norvomex.app.quannei.app.MyApplication;

/**
 * Title: UIUtils
 * Description: 界面相关的工具，基于 MyApplication 的上下文、handler 和主线程id
 */
public class UIUtils {

    public static Context getContext() {
        return MyApplication.getContext();
    }

    public static Handler getHandler() {
        return MyApplication.getHandler();
    }

    /**
     * 在主线程执行：已在主线程则直接执行，否则交给全局handler
     */
    public static void runOnUiThread(Runnable runnable) {
        // Compares thread ids: on the main thread the runnable runs at once, before this method
        // returns; from any other thread it is posted and runs later on the handler's thread.
        if (Process.myTid() == MyApplication.getMainTid()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }

    public static void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel, e.g. 3 dp at density 1.5 is
        // 4.5, plus 0.5 gives 5.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Drawable getDrawable(int resId) {
        return getContext().getResources().getDrawable(resId);
    }

    public static int getColor(int resId) {
        return getContext().getResources().getColor(resId);
    }
}
