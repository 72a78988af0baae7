/*
 * Abstract factory that builds a GameCenter for an activity, plus a fallback implementation that
 * reports no service and ignores every call.
 */
package com.velmenex.mobile;

import android.app.Activity;

public abstract class GameCenterFactory {
	/**
	 * Subclasses need a public no-argument constructor, because MainActivity instantiates them by
	 * class name.
	 */
	public abstract GameCenter create(Activity activity);

	/**
	 * The answers of a platform that has no game center.
	 */
	public static class DefaultGameCenter implements GameCenter {
		@Override
		public boolean sendMessage(GameCenter.Message msg) {
			return false;
		}

		@Override
		public boolean isAvailabe() {
			return false;
		}

		@Override
		public String getName() {
			return "";
		}

		@Override
		public int getFeatures() {
			return 0;
		}

		@Override
		public void setListener(GameCenter.Listener listener) {
		}
	}
}
