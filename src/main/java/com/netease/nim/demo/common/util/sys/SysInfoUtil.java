/*
 * Uses the activity manager's topmost running task to tell whether this app's task already holds
 * more than one screen.
 */
package com.netease.nim.demo.common.util.sys;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class SysInfoUtil {

    /**
     * 本应用的任务栈里除当前界面外还有别的界面（应用已在运行，从后台回来）
     */
    public static boolean stackResumed(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the topmost task is requested. A null or empty list counts as not resumed.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ActivityManager.RunningTaskInfo task = tasks.get(0);
        ComponentName base = task.baseActivity;
        // All three conditions must hold. For example, a task with 2 activities whose base
        // activity belongs to another package gives false.
        return task.numActivities > 1 && base != null && context.getPackageName().equals(base.getPackageName());
    }
}
