/*
 * Robolectric tests for MobileActivity that check lifecycle, key and message routing by reading
 * the log lines of the phone-link dispatcher and the native entry points. The handle helper ties
 * each expected line to the native handle of the newest activity.
 */
package com.velmenex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MobileActivityTest {
	/**
	 * Keeps the messages under one log tag whose text starts with prefix, in logged order; an
	 * empty prefix keeps them all.
	 */
	private static List<String> log(String tag, String prefix) {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(prefix)) {
				lines.add(item.msg);
			}
		}
		return lines;
	}

	private static MobileActivity launch() {
		return Robolectric.buildActivity(MobileActivity.class).setup().get();
	}

	/** The handle that the game's native side gave the last activity created. */
	private static String handle() {
		List<String> created = log("NativeInputManager", "handle ");
		// Creation lines read "handle 3 for ...", so the second space-separated token is the
		// number; the last such line belongs to the newest activity because each new handle is one
		// higher.
		return created.get(created.size() - 1).split(" ")[1];
	}

	@Test
	public void startLinksThePhoneWhileResumed() {
		// setup() runs create, start and resume, so phone input is enabled once; pause then
		// disables it.
		Robolectric.buildActivity(MobileActivity.class).setup().pause();
		assertEquals(List.of("created for com.velmenex.mobile.MobileActivity: content ballgame, control page control/index.html v1",
				"phone input enabled", "phone input disabled"), log("MessengerDispatcher", ""));
	}

	@Test
	public void missingMetaDataLeavesNoDispatcher() {
		Application app = RuntimeEnvironment.getApplication();
		ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
		// First one metadata key is missing, then there is no metadata bundle at all; neither
		// launch may create a dispatcher.
		info.metaData.remove("DisplayNameInPhone");
		Robolectric.buildActivity(MobileActivity.class).setup().pause();
		info.metaData = null;
		Robolectric.buildActivity(MobileActivity.class).setup().pause();
		assertEquals(List.of(), log("MessengerDispatcher", ""));
	}

	@Test
	public void remoteKeysReachTheGameWithTheActivityHandle() {
		MobileActivity activity = launch();
		String[] keys = {"OK", "BACK", "UP", "DOWN", "LEFT", "RIGHT", "MENU"};
		int[] codes = {KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN,
				KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_UNKNOWN};
		// MENU has no key code of its own here and is expected to arrive as KEYCODE_UNKNOWN.
		int[] scans = {2, 2, 67, 10, 6, 14, 2};
		List<String> expected = new ArrayList<>();
		for (int i = 0; i < keys.length; i++) {
			activity.onRemoteKeyEvent(keys[i], KeyEvent.ACTION_DOWN);
			expected.add("key handle " + handle() + " code " + codes[i] + " action 0 scan " + scans[i] + " repeat 1");
		}
		// A release reports repeat 0, where each press above reported 1.
		activity.onRemoteKeyEvent("LEFT", KeyEvent.ACTION_UP);
		expected.add("key handle " + handle() + " code " + KeyEvent.KEYCODE_DPAD_LEFT + " action 1 scan 6 repeat 0");
		assertEquals(expected, log("NativeInputManager", "key "));
	}

	@Test
	public void gameMessagesGoToThePhone() {
		QCastGameCenter center = ReflectionHelpers.getField(launch(), "mGameCenter");
		GameCenter.Message msg = new GameCenter.Message();
		msg.message = "level 3 won";
		assertTrue(center.sendMessage(msg));
		// A null message is refused and does not replace the last text sent.
		assertFalse(center.sendMessage(null));
		assertEquals("level 3 won", center.getMessage());
		assertEquals(List.of("to phone: level 3 won"), log("MessengerDispatcher", "to phone"));
	}

	@Test
	public void phoneMessagesReachTheGame() {
		QCastGameCenter center = ReflectionHelpers.getField(launch(), "mGameCenter");
		center.postMessage("fire");
		// Posting null reaches nothing, so only the single line for "fire" is expected.
		center.postMessage(null);
		assertEquals(List.of("message handle " + handle() + " code 1: fire"), log("NativeInputManager", "message "));
	}
}
