/*
 * Base class for the app's activities, shared through a static list of live activities. In
 * onCreate each instance hides the title bar, locks portrait, keeps the screen on and adds itself
 * to the list. On KitKat and later it also makes the status bar translucent with a transparent
 * tint. onDestroy takes the instance out of the list again. On MainActivity the back key only
 * exits after two presses within 2000 ms, and exitApp empties the list and finishes the current
 * activity.
 */
package com.dalvira.yuntai.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.dalvira.yuntai.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
	/**
	 * Shared by every activity. An entry is added in onCreate and removed in onDestroy, by
	 * removeCameraActivity or cleared by exitApp.
	 */
	public static List<Activity> activityStack = new ArrayList<Activity>();
	public BaseActivity currentActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before any content is set, so subclasses must call
		// super.onCreate before their own setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		activityStack.add(this);
		// Subclasses such as PhotoActivity use this field as their Context for toasts and view
		// inflation.
		currentActivity = this;

		//状态栏透明代码
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			tintManager.setStatusBarTintResource(android.R.color.transparent);
			tintManager.setStatusBarTintEnabled(true);
		}
	}

	/**
	 * Reads the current window attributes and sets or clears only the FLAG_TRANSLUCENT_STATUS bit,
	 * so every other window flag keeps its value.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// getLocalClassName is relative to the app package, hence "activity.MainActivity"; only
		// the first, non-repeated back press there is taken over, and every other activity gets
		// the default behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0 && getLocalClassName().equals("activity.MainActivity")) {
			handleBackPress();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 当前activity栈中是否存在CameraActivity
	 */
	public static boolean hasCameraActivity() {
		boolean hasActivity = false;
		// Scans from the newest entry down and stops at the first match; an empty list gives
		// false.
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			if (activityStack.get(i).getLocalClassName().equals("activity.CameraActivity")) {
				hasActivity = true;
				break;
			}
		}
		return hasActivity;
	}

	/**
	 * 移除当前activity栈中CameraActivity
	 */
	public static void removeCameraActivity() {
		// Drops only the newest CameraActivity entry from the list; the activity itself is not
		// finished.
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			if (activityStack.get(i).getLocalClassName().equals("activity.CameraActivity")) {
				activityStack.remove(i);
				break;
			}
		}
	}

	/**
	 * Starting at 0 means the first press always shows the toast.
	 */
	private long lastBackPressTime = 0;
	private void handleBackPress() {
		// Example: a first press at t shows the toast, a second press at t+1500 exits, while a
		// press at t+2500 shows the toast again and restarts the window.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			Toast.makeText(getApplicationContext(), R.string.exit, Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			exitApp();
		}
	}

	public void exitApp() {
		activityStack.clear();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// If exitApp already cleared the list, this removal changes nothing.
		activityStack.remove(this);
	}
}
