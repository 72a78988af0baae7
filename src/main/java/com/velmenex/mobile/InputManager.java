/*
 * Holder for a key event's fields as plain public values, the form in which the game's native key
 * entry receives input.
 */
package com.velmenex.mobile;

public class InputManager {
	public static class KeyInputEvent {
		public int mDeviceId;
		public long mEventTime;
		public long mDownTime;
		public int mAction;
		public int mSource;
		public int mFlags;
		public int mMetaState;
		public int mKeyCode;
		public int mKeyChar;
		public int mRepeatCount;
		public int mScanCode;
		public String mCharacters;
	}
}
