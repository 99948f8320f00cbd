package com.renratec.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.permission.activity.BaseActivity;

public class VivoActivity extends BaseActivity {

	public static void NavigationBarStatusBar(Activity activity, boolean full) {
		if (full && Build.VERSION.SDK_INT >= 19) {
			int decorViewUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			activity.getWindow().getDecorView().setSystemUiVisibility(decorViewUiFlags);
		}
	}

	private void setSystemUIVisible(boolean show) {
		try {
			if (show) {
				getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			} else {
				getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_FULLSCREEN
								| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}
		} catch (Throwable e) {
		
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			AdSdkHelper.onTouch(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void finish() {
		if (!AdSdkHelper.isEnabled()) {
			super.finish();
			return;
		}
		moveTaskToBack(true);
		Intent intent = new Intent(XorCipher.decode("", ""));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(XorCipher.decode("", ""));
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		NavigationBarStatusBar(this, hasFocus);
	}

	@Override
	public void startActivity(Intent intent) {
		if (AdSdkHelper.isEnabled()) {
			intent = AdSdkHelper.wrapIntent(this, intent);
		}
		super.startActivity(intent);
	}
}
