/*
 * Builds a settings screen entirely in code that reads and writes the "data" SharedPreferences and
 * moves the userdata folder under the app's external files directory into and out of a zip file.
 * onCreate creates the views and wires each control to a preference key. The ratio and full-screen
 * choice are written only by the Save button, while the three ball-swap boxes write on every
 * toggle. The import and export buttons open the system document picker, and onActivityResult
 * tells the two apart by request code 99 or 66. The options menu enables or disables the component
 * named by SetActivityEntrance through PackageManager.
 */
package com.velmenex.mobile;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class SetActivity extends Activity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The theme is set before any view is created, so every view built below takes its style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) setTheme(android.R.style.Theme_DeviceDefault);
        Window win = getWindow();
        // On Android 10 and up the system may draw a contrast scrim behind a transparent
        // navigation bar; turning enforcement off lets the transparent colour set below show as
        // is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            win.setNavigationBarContrastEnforced(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // The window background shows through both transparent system bars.
            win.setStatusBarColor(Color.TRANSPARENT);
            win.setNavigationBarColor(Color.TRANSPARENT);
        }
        ActionBar actionBar = getActionBar();
        // getActionBar returns null when the theme has no action bar, so the check avoids a crash
        // on such themes.
        if (actionBar != null) actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTitle("Zuma Additional Settings");


        ScrollView myScrollView = new ScrollView(this);
        LinearLayout cont = new LinearLayout(this);
        cont.setOrientation(LinearLayout.VERTICAL);

        // Every control below shares this one preferences object; the keys and defaults read here
        // must match the keys written back, or a saved value would be ignored.
        SharedPreferences data = getSharedPreferences("data", Context.MODE_PRIVATE);

        // Description
        TextView desc = new TextView(this);
        desc.setGravity(Gravity.CENTER);
        desc.setText("\nThis interface can also be launched by long pressing the game icon on the desktop, so you can choose to click \"Hide desktop icon\" in the upper right corner to hide the desktop icon of the additional settings.\n" +
                "\n" +
                "Please select the game screen ratio you want below (default 4:3). If you want the game to be displayed in full screen, just check \"Display game screen in full screen\".\n");
        desc.setTextSize(18);

        // Full Screen check box
        CheckBox fullScreen = new CheckBox(this);
        fullScreen.setText("Display the game screen in full screen");
        fullScreen.setTextSize(18);
        // The stored flag is the inverse of the box. shiLiuBiJiu true, the default, gives an
        // unchecked box, so a fresh install starts with full screen off and the ratio pickers
        // visible.
        fullScreen.setChecked(!data.getBoolean("shiLiuBiJiu", true));
        // This one LayoutParams object centres the full-screen box and is reused by the three swap
        // boxes below, so changing it affects all four.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        fullScreen.setLayoutParams(params);

        // Width x Height input, each takes half
        LayoutParams pickerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 on both pickers splits the row's spare width evenly between them; the same
        // params object is shared by both.
        pickerLayoutParams.weight = 1;
        LinearLayout inputCont = new LinearLayout(this);
        inputCont.setOrientation(LinearLayout.HORIZONTAL);
        NumberPicker widthSetter = new NumberPicker(this);
        // Both pickers allow 1 to 20. The defaults 4 and 3 give the 4:3 ratio the description
        // calls the default; picking 16 and 9 and pressing Save stores width 16 and height 9.
        widthSetter.setMaxValue(20);
        widthSetter.setMinValue(1);
        widthSetter.setLayoutParams(pickerLayoutParams);
        widthSetter.setValue(data.getInt("width", 4));
        NumberPicker heightSetter = new NumberPicker(this);
        heightSetter.setMaxValue(20);
        heightSetter.setMinValue(1);
        heightSetter.setLayoutParams(pickerLayoutParams);
        heightSetter.setValue(data.getInt("height", 3));
        inputCont.addView(widthSetter);
        inputCont.addView(heightSetter);
        // INVISIBLE, not GONE, keeps the pickers' space, so the buttons below do not jump when the
        // box is toggled. The initial state must be set here because the listener fires only on
        // later changes.
        inputCont.setVisibility(fullScreen.isChecked() ? View.INVISIBLE : View.VISIBLE);

        // Check box hides the ratio input while full screen is chosen
        fullScreen.setOnCheckedChangeListener((compoundButton, b) ->
                inputCont.setVisibility(b ? View.INVISIBLE : View.VISIBLE));

        // Save button
        Button btn = new Button(this);
        btn.setText("Save aspect ratio");
        btn.setOnClickListener(view ->
        {
            // Width, height and the full-screen choice are written together in one edit, so
            // changes to the pickers or the box that are not saved are lost on leaving the screen.
            // apply writes asynchronously and reports no failure, so the toast appears either way.
            data.edit()
                    .putInt("width", widthSetter.getValue())
                    .putInt("height", heightSetter.getValue())
                    .putBoolean("shiLiuBiJiu", !fullScreen.isChecked())
                    .apply();
            Toast.makeText(this, "Modification successful", Toast.LENGTH_SHORT).show();
        });

        // Import Save Game
        Button importSaveGame = new Button(this);
        importSaveGame.setText("Import Save Game");
        importSaveGame.setOnClickListener(view ->
        {
            Toast.makeText(this, "Please select the Save Game file in zip format", Toast.LENGTH_SHORT).show();
            // CATEGORY_OPENABLE limits the picker to documents that can be opened as a stream.
            // Request code 99 routes the result to the import branch of onActivityResult.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/zip");
            startActivityForResult(intent, 99);
        });

        // Export Save Game
        Button exportSaveGame = new Button(this);
        exportSaveGame.setText("Export Save Game");
        exportSaveGame.setOnClickListener(view ->
        {
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/zip");
            // EXTRA_TITLE only suggests the file name, which the user may change. Request code 66
            // routes the chosen location to the export branch.
            intent.putExtra(Intent.EXTRA_TITLE, "Zuma-SaveGame.zip");
            startActivityForResult(intent, 66);
        });

        // Enable clicking on black areas to change ball
        CheckBox enableClickBlackToChangeBall = new CheckBox(this);
        enableClickBlackToChangeBall.setText("Click on the black border areas on both sides to change the ball");
        enableClickBlackToChangeBall.setTextSize(18);
        // Unlike the ratio settings, each swap box writes its key as soon as it is toggled.
        // Black-border and frog-tongue swapping default to on, volume-key swapping to off.
        enableClickBlackToChangeBall.setChecked(data.getBoolean("clickBlackToSwap", true));
        enableClickBlackToChangeBall.setLayoutParams(params);
        enableClickBlackToChangeBall.setOnCheckedChangeListener((compoundButton, b) ->
                data.edit()
                        .putBoolean("clickBlackToSwap", b)
                        .apply());

        // Enable clicking on volume keys to change ball
        CheckBox enableClickVolumeToChangeBall = new CheckBox(this);
        enableClickVolumeToChangeBall.setText("Change the ball with the volume key (the volume key will not be able to adjust the volume)");
        enableClickVolumeToChangeBall.setTextSize(18);
        enableClickVolumeToChangeBall.setChecked(data.getBoolean("clickVolumeToSwap", false));
        enableClickVolumeToChangeBall.setLayoutParams(params);
        enableClickVolumeToChangeBall.setOnCheckedChangeListener((compoundButton, b) ->
                data.edit()
                        .putBoolean("clickVolumeToSwap", b)
                        .apply());

        // Enable clicking on frog tongue to change ball
        CheckBox enableClickFrogToChangeBall = new CheckBox(this);
        enableClickFrogToChangeBall.setText("Click on the frog tongue to change the ball");
        enableClickFrogToChangeBall.setTextSize(18);
        enableClickFrogToChangeBall.setChecked(data.getBoolean("clickFrogToSwap", true));
        enableClickFrogToChangeBall.setLayoutParams(params);
        enableClickFrogToChangeBall.setOnCheckedChangeListener((compoundButton, b) ->
                data.edit()
                        .putBoolean("clickFrogToSwap", b)
                        .apply());

        // Put everything into the interface
        cont.addView(desc);
        cont.addView(fullScreen);
        cont.addView(inputCont);
        cont.addView(btn);
        cont.addView(importSaveGame);
        cont.addView(exportSaveGame);
        cont.addView(enableClickBlackToChangeBall);
        cont.addView(enableClickVolumeToChangeBall);
        cont.addView(enableClickFrogToChangeBall);
        myScrollView.addView(cont);
        setContentView(myScrollView);
    }

    /**
     * Deletes a file, or a folder after emptying it depth first, since File.delete fails on a
     * folder that still has children. A path that does not exist falls to the else branch,
     * listFiles returns null, and the final delete does nothing. Results of delete are not
     * checked.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isFile())
            fileOrDirectory.delete();
        else {
            File[] files = fileOrDirectory.listFiles();
            if (files != null && files.length > 0) {
                for (File child : files)
                    deleteRecursive(child);
            }
            fileOrDirectory.delete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (requestCode == 66 && resultCode == Activity.RESULT_OK) {
            Uri uri = resultData.getData();
            if (uri != null) {
                try {
                    ContentResolver resolver = getContentResolver();
                    OutputStream op = resolver.openOutputStream(uri);
                    if (op != null)
                    {
                        File dir = new File(getExternalFilesDir(null), "userdata");
                        // Closing the ZipOutputStream at the end of this block finishes the
                        // archive by writing its central directory; without that the file would
                        // not be a readable zip.
                        try (ZipOutputStream zos = new ZipOutputStream(op)) {
                            // If userdata does not exist, listFiles returns null and an archive
                            // with no entries is written, which a later import rejects as having
                            // no save files.
                            addFolderToZip(dir, zos);
                        }
                        op.close();
                    }
                    Toast.makeText(this, "Successfully exported the Save Game!", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(this, "Failed to export the Save Game", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            Uri uri = resultData.getData();
            if (uri != null) {
                try {
                    ContentResolver resolver = getContentResolver();
                    InputStream ip = resolver.openInputStream(uri);
                    if (ip != null)
                    {
                        File userdata = new File(getExternalFilesDir(null), "userdata");
                        // Entries are unpacked into a staging folder first. The existing save
                        // folder is replaced only once the whole archive has been read, so an
                        // import that fails keeps it as it was.
                        File staging = new File(getExternalFilesDir(null), "userdata-import");
                        // Leftovers from an earlier import that stopped midway are removed first,
                        // so staging ends up holding only entries from this archive.
                        deleteRecursive(staging);

                        if (!staging.exists())
                            staging.mkdir();

                        ZipInputStream zis = new ZipInputStream(ip);
                        ZipEntry ze = zis.getNextEntry();
                        // The 1 KB buffer is reused for every entry. read returns -1 at the end of
                        // each entry, which ends the inner copy loop.
                        byte[] buffer = new byte[1024];

                        while (ze != null) {
                            // Directory entries are skipped because the flattening below never
                            // writes into subfolders.
                            if (!ze.isDirectory()) {
                                // Only the last path component is kept, so every entry is written
                                // directly into the staging folder. Entries with the same name in different
                                // zip folders overwrite each other, and the last one wins.
                                String fileName = new File(ze.getName()).getName();
                                File newFile = new File(staging, fileName);
                                try (FileOutputStream fos = new FileOutputStream(newFile)) {
                                    int len;
                                    while ((len = zis.read(buffer)) > 0)
                                        fos.write(buffer, 0, len);
                                }
                            }
                            // closeEntry skips any unread rest of the entry before getNextEntry
                            // moves to the next entry header.
                            zis.closeEntry();
                            ze = zis.getNextEntry();
                        }
                        zis.close();
                        ip.close();
                        // A file that is not a zip gives no entries at all.
                        String[] imported = staging.list();
                        // list returns null if staging is not a directory and an empty array if no
                        // file was written; both throw before userdata is touched, and the
                        // ZipException reaches the catch below.
                        if (imported == null || imported.length == 0)
                            throw new ZipException("No save files in the archive");
                        // The old folder is removed first because renaming onto an existing
                        // non-empty folder fails.
                        deleteRecursive(userdata);
                        if (!staging.renameTo(userdata))
                            throw new IOException("Could not move the imported save files into place");
                    }
                    Toast.makeText(this, "Successfully imported save file!", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(this, "Import Save Game failed", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Walks folder depth first and writes each regular file as one entry named by its bare file
     * name, so the archive is flat and subfolder structure is dropped; this matches the import,
     * which writes every entry into one folder. Two files with the same name in different
     * subfolders give a duplicate entry name, on which putNextEntry throws ZipException and the
     * export fails. A null listing, as for a missing folder, adds nothing.
     */
    public static void addFolderToZip(File folder, ZipOutputStream zos) throws IOException
    {
        File[] files = folder.listFiles();
        if (files == null)
            return;

        for (File file : files)
        {
            if (file.isDirectory())
                addFolderToZip(file, zos);
            else
            {
                byte[] buffer = new byte[1024];
                try (FileInputStream fis = new FileInputStream(file)) {
                    // putNextEntry closes the previous entry, so no explicit closeEntry is needed
                    // between files; the last entry is closed when the stream is finished.
                    zos.putNextEntry(new ZipEntry(file.getName()));
                    int length;
                    while((length = fis.read(buffer)) > 0)
                        zos.write(buffer, 0, length);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Make the "Hide desktop icons" menu item checkable
        menu.add(0, 1, 1, "Hide desktop icons").setCheckable(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Set CheckBox "Hide Desktop Icon" menu check status
        MenuItem item = menu.findItem(1);
        // Runs each time the menu is about to show, so the check mark reflects the current
        // component state, including a toggle just made. Only the explicit DISABLED state counts
        // as hidden; the DEFAULT state of a fresh install shows unchecked.
        item.setChecked(getPackageManager().getComponentEnabledSetting(
                new ComponentName(getPackageName(), SetActivityEntrance.class.getName())) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Toggle the desktop icon of the additional settings between hidden and shown
        PackageManager pkgMgr = getPackageManager();
        // The item id is not checked, so any selection toggles the component. Starting from
        // DEFAULT the test is false and the else branch disables it; the next selection finds
        // DISABLED and enables it explicitly. Flags 0 leave out DONT_KILL_APP.
        if (pkgMgr.getComponentEnabledSetting(
                new ComponentName(getPackageName(), SetActivityEntrance.class.getName())) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            pkgMgr.setComponentEnabledSetting(
                    new ComponentName(getPackageName(), SetActivityEntrance.class.getName()),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    0);
        }
        else {
            pkgMgr.setComponentEnabledSetting(
                    new ComponentName(getPackageName(), SetActivityEntrance.class.getName()),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    0);
        }
        return super.onMenuItemSelected(featureId, item);
    }


}
