/*
 * Keeps a static list of live activities in the order they were added, so the newest is always
 * last and all of them can be finished at once. BaseActivity adds each one in onCreate and removes
 * it in onDestroy.
 */
package com.norvomex.app.quannei.activities;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: ActManager
 * Description: 打开的Activity的管理类
 */
public class ActManager {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 最后打开、还未销毁的Activity，没有时为null
     */
    public static Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 关闭所有打开的Activity
     */
    public static void finishAllActivity() {
        // Walks a copy, so a removeActivity call made while finishing cannot change the list being
        // iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
