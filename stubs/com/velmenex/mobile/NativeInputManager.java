/*
 * Stand-in for the game's native library, the game itself, which is not in this source. Its
 * entries hand out a new handle for each activity and log what reached the game.
 */
package com.velmenex.mobile;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;

public class NativeInputManager {
	static final String TAG = "NativeInputManager";
	private static long sLastHandle = 0;

	public static long onCreateNative(Activity activity) {
		long handle = ++sLastHandle;
		Log.i(TAG, "handle " + handle + " for " + activity.getClass().getName());
		return handle;
	}

	public static void onKeyInputEventNative(long handle, KeyEvent event, InputManager.KeyInputEvent e) {
		Log.i(TAG, "key handle " + handle + " code " + e.mKeyCode + " action " + e.mAction + " scan " + e.mScanCode + " repeat " + e.mRepeatCount);
	}

	public static void onGameCenterMessageNative(long handle, int code, String message) {
		Log.i(TAG, "message handle " + handle + " code " + code + ": " + message);
	}
}
