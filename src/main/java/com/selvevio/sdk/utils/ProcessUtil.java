/*
 * Queries the ActivityManager system service on each call, either to bring to the front any task
 * whose base activity matches a fixed component name or to test whether a process with a given
 * name is running; the two methods share no state.
 */
package com.selvevio.sdk.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

public class ProcessUtil {


	public static final   String MainName = "com.taldabex.community/com.taldabex.community.business.home.activity.MainActivity";

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static  void moveToFront(Context context) {
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(Integer.MAX_VALUE);
		for (int i = 0; i < taskList.size(); i++) {
			// This is a substring match on the short component string, and every matching task is
			// moved, not just the first.
			if (taskList.get(i).baseActivity.toShortString().indexOf(MainName) > -1) {
				am.moveTaskToFront(taskList.get(i).id,ActivityManager.MOVE_TASK_WITH_HOME);
			}
		}
	}

	public static boolean isRunning(Context context,String name){
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		boolean is_running = false;
		List<ActivityManager.RunningAppProcessInfo> procs = am
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo proc : procs) {

			// Process names are compared exactly, and the loop stops at the first hit.
			if (proc.processName.equals(name)) {
				is_running = true;
				break;
			}
		}

		return is_running;
	}
}
