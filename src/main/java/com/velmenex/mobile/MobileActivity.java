/*
 * Lets a phone act as a remote for the activity. onCreate picks the QCast game center factory and,
 * when the app metadata holds all four control-page entries, builds a MessengerDispatcher.
 * onResume and onPause turn phone input on and off through that dispatcher. onRemoteKeyEvent turns
 * a named remote key into a key event for the native input handler.
 */
package com.velmenex.mobile;

import android.os.Bundle;
import android.view.KeyEvent;

import com.qcast.sdk_client.MessengerDispatcher;

public class MobileActivity extends MainActivity {
	private MessengerDispatcher mMessengerDispatcher = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setGameCenterFactoryName(QCastGameCenterFactory.class.getName());
		super.onCreate(savedInstanceState);
		
        Bundle app_info_meta = getAppMetaDataBundle();
        if(app_info_meta != null)
        {
            String QCastContentId = app_info_meta.getString("QCastContentId");
            String ControlPageVerName = app_info_meta.getString("ControlPageVerName");
            String ControlPageUrlInPhone = app_info_meta.getString("ControlPageUrlInPhone");
            String DisplayNameInPhone = app_info_meta.getString("DisplayNameInPhone");
            
            // All four entries are required; if any is missing the dispatcher stays null and
            // onResume and onPause skip the phone input toggle.
            if(QCastContentId == null || ControlPageVerName == null || ControlPageUrlInPhone == null || DisplayNameInPhone == null)
            {
                return;
            }
            mMessengerDispatcher = new MessengerDispatcher(this, QCastContentId, ControlPageUrlInPhone, ControlPageVerName, null);
        }
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    if(mMessengerDispatcher != null) {
	        mMessengerDispatcher.enablePhoneInput(true); //键盘事件
	    }
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    if(mMessengerDispatcher != null) {
	        mMessengerDispatcher.enablePhoneInput(false); //键盘事件
	    }
	}
	
	/**
	 * Builds the event with translateRemoteKey and passes it to the native side together with this
	 * activity's native handle.
	 */
	public void onRemoteKeyEvent(final String key, final int action) {
		InputManager.KeyInputEvent e = translateRemoteKey(key, action);
		NativeInputManager.onKeyInputEventNative(getNativeHandle(), null, e);
	}
	

	/**
	 * key must be non-null. Names other than the six listed keep KEYCODE_UNKNOWN with scan code 2.
	 */
	private static InputManager.KeyInputEvent translateRemoteKey(String key, int action) {
		InputManager.KeyInputEvent e = null;
		int keyCode = KeyEvent.KEYCODE_UNKNOWN;
		int scanCode = 2; 
		if(key.equals("OK")) {
			keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
			scanCode = 2;
		}
		if(key.equals("BACK")) {
			keyCode = KeyEvent.KEYCODE_BACK; 
			scanCode = 2;
		}
		if(key.equals("UP")) {
			keyCode = KeyEvent.KEYCODE_DPAD_UP;
			scanCode = 67;
		}
		if(key.equals("DOWN")) {
			keyCode = KeyEvent.KEYCODE_DPAD_DOWN;
			scanCode = 10;
		}
		if(key.equals("LEFT")) {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
			scanCode = 6;
		}
		if(key.equals("RIGHT")) {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
			scanCode = 14;
		}
		e = new InputManager.KeyInputEvent();
		e.mDeviceId = 2;
		e.mEventTime = System.currentTimeMillis();
		e.mDownTime = System.currentTimeMillis();
		e.mAction = action;
		e.mSource = 0x00000301;
		e.mFlags = 0x00000301;
		e.mMetaState = 0;
		e.mKeyCode = keyCode;
		e.mKeyChar = 0;
		// A down action gets repeat count 1 and any other action gets 0; both timestamps are the
		// current time.
		e.mRepeatCount = e.mAction == KeyEvent.ACTION_DOWN ? 1 : 0;
		e.mScanCode = scanCode;
		e.mCharacters = null;
		
		return e;
	}
}
