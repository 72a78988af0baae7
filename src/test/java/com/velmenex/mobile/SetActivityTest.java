/*
 * Robolectric tests for the settings screen reached through SetActivityEntrance: its launcher
 * entry and layout, the ratio and swap options kept in the "data" preferences, zip export and
 * import of the userdata save folder, and the menu item that hides the launcher icon. Views are
 * found by child position in the screen's column, so the tests depend on that order; files are
 * compared as sorted name-to-text maps.
 */
package com.velmenex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
	/**
	 * setup() carries the activity through create, start and resume, so its views exist on return.
	 */
	private static SetActivity launch() {
		return Robolectric.buildActivity(SetActivityEntrance.class).setup().get();
	}

	/** Description, full-screen box, pickers' row, Save, Import, Export and the three ball-swap boxes. */
	private static LinearLayout column(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Unwraps two levels below the content root: the content frame's first child, then that
		// view's first child.
		return (LinearLayout)((ViewGroup)content.getChildAt(0)).getChildAt(0);
	}

	private static SharedPreferences data() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
	}

	private static File userdata(Activity activity) {
		return new File(activity.getExternalFilesDir(null), "userdata");
	}

	private static void write(File file, String text) throws IOException {
		// Creates missing parents, so nested paths such as profiles/user1.dat can be written.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static Map<String, String> folder(File dir) throws IOException {
		Map<String, String> files = new TreeMap<>();
		// Reads each entry as a file, so a nested folder would make reading fail and a match also
		// proves the folder is flat.
		for (File file : dir.listFiles()) {
			files.put(file.getName(), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		}
		return files;
	}

	private static Map<String, String> unzip(File zip) throws IOException {
		Map<String, String> entries = new TreeMap<>();
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
			// readAllBytes stops at the end of the current entry, giving each entry's text
			// separately.
			for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
				entries.put(e.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		}
		return entries;
	}

	private static Intent picked(File file) {
		// Builds a result intent like a file picker's, with the chosen file as the data URI.
		return new Intent().setData(Uri.fromFile(file));
	}

	@Test
	public void settingsIconOpensTheScreenBelowTheActionBar() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<String> icons = new ArrayList<>();
		// Collects launcher activities in resolution order; the assertion expects exactly the game
		// first and then the settings entry.
		for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
			icons.add(info.activityInfo.name);
		}
		assertEquals(List.of(MobileActivity.class.getName(), SetActivityEntrance.class.getName()), icons);

		// Launched with the launcher intent aimed at the second icon, as a home screen would start
		// it.
		SetActivity activity = Robolectric.buildActivity(SetActivityEntrance.class, launcher.setClassName(app, icons.get(1))).setup().get();
		int[] where = new int[2];
		column(activity).getLocationInWindow(where);
		assertEquals("Zuma Additional Settings", activity.getTitle());
		assertTrue(activity.getActionBar().isShowing());
		// The column's top in window coordinates must not sit above the action bar's bottom, so no
		// content hides under the bar.
		assertTrue(activity.getActionBar().getHeight() > 0 && where[1] >= activity.getActionBar().getHeight());
	}

	@Test
	public void saveKeepsTheRatioAndFullScreenChoice() {
		LinearLayout column = column(launch());
		LinearLayout row = (LinearLayout)column.getChildAt(2);
		NumberPicker width = (NumberPicker)row.getChildAt(0);
		NumberPicker height = (NumberPicker)row.getChildAt(1);
		// Without saved values the pickers show 4:3; width starts at 1 and height ends at 20.
		assertEquals(List.of(4, 3, 1, 20), List.of(width.getValue(), height.getValue(), width.getMinValue(), height.getMaxValue()));
		width.setValue(16);
		height.setValue(9);
		// Child 3 is Save; saving 16 by 9 stores both numbers and sets shiLiuBiJiu true.
		column.getChildAt(3).performClick();
		assertEquals("Modification successful", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(16, 9, true), List.of(data().getInt("width", 0), data().getInt("height", 0), data().getBoolean("shiLiuBiJiu", false)));

		column = column(launch());
		row = (LinearLayout)column.getChildAt(2);
		assertEquals(List.of(16, 9), List.of(((NumberPicker)row.getChildAt(0)).getValue(), ((NumberPicker)row.getChildAt(1)).getValue()));
		// Child 1 is the full-screen box; clicking it hides the pickers' row, saving then stores
		// shiLiuBiJiu false, and the next launch shows the box checked.
		column.getChildAt(1).performClick();
		assertEquals(View.INVISIBLE, row.getVisibility());
		column.getChildAt(3).performClick();
		assertFalse(data().getBoolean("shiLiuBiJiu", true));
		assertTrue(((CheckBox)column(launch()).getChildAt(1)).isChecked());
	}

	@Test
	public void ballSwapBoxesStoreWhenToggled() {
		LinearLayout column = column(launch());
		String[] keys = {"clickBlackToSwap", "clickVolumeToSwap", "clickFrogToSwap"};
		boolean[] defaults = {true, false, true};
		for (int i = 0; i < keys.length; i++) {
			// Children 6 to 8 are the three swap boxes, in the order of keys.
			CheckBox box = (CheckBox)column.getChildAt(6 + i);
			assertEquals(defaults[i], box.isChecked());
			box.performClick();
			// Each click must store the opposite of the box's default at once, with no Save press.
			assertFalse(keys[i], data().getBoolean(keys[i], defaults[i]) == defaults[i]);
		}
	}

	@Test
	public void exportZipsTheSaveFolderFlat() throws IOException {
		SetActivity activity = launch();
		write(new File(userdata(activity), "settings.dat"), "volume 5");
		write(new File(userdata(activity), "profiles/user1.dat"), "level 7");
		File zip = new File(activity.getCacheDir(), "export.zip");
		// Request code 66 is handled as export: the folder's files, nested ones included, become
		// top-level zip entries named by file name alone.
		activity.onActivityResult(66, Activity.RESULT_OK, picked(zip));
		assertEquals(Map.of("settings.dat", "volume 5", "user1.dat", "level 7"), unzip(zip));
		assertEquals("Successfully exported the Save Game!", ShadowToast.getTextOfLatestToast());

		SetActivity.deleteRecursive(userdata(activity));
		// With the folder deleted, export still writes a zip, now holding no entries.
		activity.onActivityResult(66, Activity.RESULT_OK, picked(zip));
		assertEquals(Map.of(), unzip(zip));
	}

	@Test
	public void importReplacesTheSaveFolderWithTheZipFlattened() throws IOException {
		SetActivity activity = launch();
		write(new File(userdata(activity), "old.dat"), "old");
		File zip = new File(activity.getCacheDir(), "import.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (String name : new String[] {"top.dat", "saves/", "saves/slot1.dat"}) {
				out.putNextEntry(new ZipEntry(name));
				// Directory entries get no data; each file's text is its own entry name, so the
				// result shows where each file came from.
				out.write(name.endsWith("/") ? new byte[0] : name.getBytes(StandardCharsets.UTF_8));
			}
		}
		// Request code 99 is handled as import; a cancelled result leaves the old folder as it
		// was.
		activity.onActivityResult(99, Activity.RESULT_CANCELED, picked(zip));
		assertEquals(Map.of("old.dat", "old"), folder(userdata(activity)));

		activity.onActivityResult(99, Activity.RESULT_OK, picked(zip));
		// A successful import drops old.dat and the saves/ directory, keeping each file under its
		// last path segment.
		assertEquals(Map.of("top.dat", "top.dat", "slot1.dat", "saves/slot1.dat"), folder(userdata(activity)));
		assertEquals("Successfully imported save file!", ShadowToast.getTextOfLatestToast());

		File text = new File(activity.getCacheDir(), "notes.txt");
		write(text, "not a zip");
		File cut = new File(activity.getCacheDir(), "cut.zip");
		// Keeps only the first 40 bytes of the valid archive, so reading it fails partway.
		Files.write(cut.toPath(), Arrays.copyOf(Files.readAllBytes(zip.toPath()), 40));
		for (File bad : new File[] {text, cut}) {
			activity.onActivityResult(99, Activity.RESULT_OK, picked(bad));
			// Neither bad file may change the folder; the file name labels which case failed.
			assertEquals(bad.getName(), Map.of("top.dat", "top.dat", "slot1.dat", "saves/slot1.dat"), folder(userdata(activity)));
			assertEquals("Import Save Game failed", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void menuHidesAndShowsTheSettingsIcon() {
		SetActivity activity = launch();
		PackageManager pm = activity.getPackageManager();
		ComponentName icon = new ComponentName(activity, SetActivityEntrance.class);
		assertFalse(hideChecked(activity));
		// Item 1 toggles the settings icon: the first click disables the SetActivityEntrance
		// component, the second enables it again.
		shadowOf(activity).clickMenuItem(1);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(icon));
		assertTrue(hideChecked(activity));
		shadowOf(activity).clickMenuItem(1);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(icon));
		assertFalse(hideChecked(activity));
	}

	private static boolean hideChecked(Activity activity) {
		// Rebuilds the options menu and drains the main looper so the item's checked state
		// reflects the current component setting.
		activity.invalidateOptionsMenu();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getOptionsMenu().findItem(1).isChecked();
	}
}
