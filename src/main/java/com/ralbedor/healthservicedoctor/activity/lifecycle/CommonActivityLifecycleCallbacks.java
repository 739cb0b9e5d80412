/*
 * Counts activities that are started but not yet stopped, so that the app coming to the foreground
 * can be detected. The start that raises the count from zero calls LocalCacheManager sign-in with
 * that activity. Each stop lowers the count, and a log line marks the return to zero. The other
 * callbacks do nothing.
 */
package com.ralbedor.healthservicedoctor.activity.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.ralbedor.healthservicedoctor.utils.LocalCacheManager;

public class CommonActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks{

	/**
	 * Rises in onActivityStarted and falls in onActivityStopped, so it relies on Android pairing
	 * every start with a stop.
	 */
	private int count = 0;

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

	}

	@Override
	public void onActivityStarted(Activity activity) {
		Log.v("LifecycleLog", activity + ", onActivityStarted, count=" + count);
		// Moving from activity A to activity B starts B before A stops, so the count goes 1→2→1
		// and never hits zero. Sign-in therefore runs only when coming back from the background.
		if (count == 0) {
			Log.v("LifecycleLog", ">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
			LocalCacheManager.getInstance().SignIn(activity);
		}
		count++;



	}

	@Override
	public void onActivityResumed(Activity activity) {

	}

	@Override
	public void onActivityPaused(Activity activity) {

	}

	@Override
	public void onActivityStopped(Activity activity) {
		Log.v("LifecycleLog", activity + ", onActivityStopped, count=" + count);
		count--;
		if (count == 0) {
			Log.v("LifecycleLog", ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {

	}
}
