/*
 * Activity that gets a native handle on creation, builds its GameCenter from a factory class
 * chosen by name, and relays incoming game-center messages to native code under that handle.
 */
package com.velmenex.mobile;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MainActivity extends Activity implements GameCenter.Listener {
	/**
	 * Must be set before onCreate runs, since onCreate looks up the factory class by this name.
	 */
	private String mGameCenterFactoryName = null;
	private GameCenter mGameCenter = null;
	private long mNativeHandle = 0;

	public void setGameCenterFactoryName(String name) {
		mGameCenterFactoryName = name;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mNativeHandle = NativeInputManager.onCreateNative(this);
		try {
			// Reflection needs a public no-argument constructor; any reflective failure aborts
			// creation as an unchecked exception.
			GameCenterFactory factory = (GameCenterFactory)Class.forName(mGameCenterFactoryName).getDeclaredConstructor().newInstance();
			mGameCenter = factory.create(this);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		mGameCenter.setListener(this);
	}

	public Bundle getAppMetaDataBundle() {
		try {
			return getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public long getNativeHandle() {
		return mNativeHandle;
	}

	@Override
	public void onMessage(Activity activity, GameCenter gameCenter, int code, GameCenter.Message msg) {
		NativeInputManager.onGameCenterMessageNative(mNativeHandle, code, msg.message);
	}
}
