/*
 * Stand-in for the QCast phone-link SDK, which no registry serves. It links no phone: it keeps the
 * last instance made and logs what it was given, what it would send to the phone and each switch
 * of phone input.
 */
package com.qcast.sdk_client;

import android.app.Activity;
import android.util.Log;

public class MessengerDispatcher {
	static final String TAG = "MessengerDispatcher";
	private static MessengerDispatcher sInstance = null;

	public MessengerDispatcher(Activity activity, String contentId, String controlPageUrl, String controlPageVerName, Object listener) {
		Log.i(TAG, "created for " + activity.getClass().getName() + ": content " + contentId + ", control page " + controlPageUrl + " " + controlPageVerName);
		sInstance = this;
	}

	public static MessengerDispatcher getInstance() {
		return sInstance;
	}

	public void enablePhoneInput(boolean enable) {
		Log.i(TAG, "phone input " + (enable ? "enabled" : "disabled"));
	}

	public void SendMessage(String message) {
		Log.i(TAG, "to phone: " + message);
	}
}
