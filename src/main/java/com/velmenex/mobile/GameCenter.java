/*
 * Contract for a messaging service: sendMessage carries a Message out, and a registered Listener
 * receives incoming messages together with an int code.
 */
package com.velmenex.mobile;

import android.app.Activity;

public interface GameCenter {
	public static class Message {
		public String message;
	}

	public interface Listener {
		void onMessage(Activity activity, GameCenter gameCenter, int code, Message msg);
	}

	boolean sendMessage(Message msg);

	boolean isAvailabe();

	String getName();

	int getFeatures();

	void setListener(Listener listener);
}
