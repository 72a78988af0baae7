/*
 * Gives each activity its own QCastGameCenter.
 */
package com.velmenex.mobile;

import android.app.Activity;

public class QCastGameCenterFactory extends GameCenterFactory {
	@Override
	public GameCenter create(Activity activity) {
		return new QCastGameCenter(activity);
	}
}
