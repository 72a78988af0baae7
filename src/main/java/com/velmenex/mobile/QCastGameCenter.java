/*
 * Links the game center to QCast phone messaging. Outgoing messages are stored and forwarded
 * through the shared MessengerDispatcher when one exists. Incoming text is wrapped and handed to
 * the registered listener.
 */
package com.velmenex.mobile;

import android.app.Activity;
import android.util.Log;

import com.qcast.sdk_client.MessengerDispatcher;

public class QCastGameCenter extends GameCenterFactory.DefaultGameCenter {
	static final String TAG = "QCastGameCenter";

	private MainActivity mActivity = null;
	private GameCenter.Listener mListener = null;
	private String mMessage = null;

	public QCastGameCenter(Activity activity) {
		// The activity passed in must be a MainActivity, or the cast throws.
		mActivity = (MainActivity)activity;
	}
	
	public String getMessage() {
		return mMessage;
	}
	
	public void postMessage(String message) {
		if(message != null) {
    		GameCenter.Message msg = new GameCenter.Message();
    		msg.message = message;
    		// mListener is used without a null check, so setListener must be called before
    		// postMessage.
    		mListener.onMessage(mActivity, this, 1, msg);
    	}
	}
	
	@Override
	public boolean sendMessage(GameCenter.Message msg) {
		// Returns false only for a null message; otherwise it returns true even when no dispatcher
		// exists yet.
		boolean ret = false;
		if(msg == null) {
			return ret;
		}
		Log.i(TAG, "jdoe recv msg : " + msg.message);

		ret = true;
		mMessage = msg.message;

		//the dispatcher may not be initialized yet.
		if(MessengerDispatcher.getInstance() != null) {
			MessengerDispatcher.getInstance().SendMessage(mMessage);
		}

		return ret;
	}

	@Override
	public boolean isAvailabe() {
		return true;
	}

	@Override
	public String getName() {
		return "QCast";
	}

	@Override
	public int getFeatures() {
		return 1;
	}

	@Override
	public void setListener(GameCenter.Listener listener) {
		mListener = listener;
	}
}
