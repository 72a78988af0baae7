/*
 * Launcher activities come from a package-manager query; each is built through Robolectric with
 * the launcher intent, then its decor view is drawn into a bitmap of its laid-out size and
 * compressed to PNG. Native graphics mode makes the drawing produce real pixels.
 */
package com.velmenex.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a launcher does: each MAIN/LAUNCHER activity is set up, the app's log is
 * printed and each screen is written to target/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		// Sends log output to standard output as it is written.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
			String name = info.activityInfo.name;
			System.out.println("Launching " + name);
			Intent intent = new Intent(launcher).setClassName(app, name);
			Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
			View decor = activity.getWindow().getDecorView();
			// Sized from the laid-out decor view; createBitmap rejects a zero width or height.
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			// Keeps the simple class name, so com.velmenex.mobile.MobileActivity becomes
			// target/MobileActivity.png, relative to the working directory.
			String png = "target/" + name.substring(name.lastIndexOf('.') + 1) + ".png";
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Wrote " + png);
		}
	}
}
