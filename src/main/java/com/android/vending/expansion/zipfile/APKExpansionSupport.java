/*
 * Finds this package's main and patch expansion files and opens them as one ZipResourceFile. It
 * builds the candidate paths from the package name, the OBB dir and a saved preference. It keeps
 * only the paths that exist as files, opens the first and layers any second one on top as a patch.
 */
package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * Opens the APK expansion ZIP file of this package, with its patch file if one exists.
 */

public final class APKExpansionSupport {

    /**
     * Path fragment "/Android/obb/", placed under the app's external files dir when the newer
     * location is chosen below.
     */
    public static final String EXP_PATH = File.separator + "Android" + File.separator + "obb" + File.separator;

    /**
     * Returns null when the OBB dir does not exist or neither file is found. The first file found
     * opens the ZipResourceFile and any later one is added as a patch.
     */
    static public ZipResourceFile getAPKExpansionZipFile(Context ctx) throws IOException {
        String packageName = ctx.getPackageName();
        // At most two names, main before patch.
        Vector<String> ret = new Vector<String>(2);

        File obbDir = ctx.getObbDir();
        // Defaults to true, so the OBB dir is used for the main file unless this preference was
        // saved as false.
        boolean use_old_path = PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("use_old_path", true);

        // With no OBB dir nothing is looked up, not even the external-files path, and null is
        // returned.
        if (obbDir.exists()) {
            String fileName;
            // The external path is used only when the preference is false and the device runs
            // Android 11 or later.
            if (use_old_path || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                // E.g. package x.y gives the OBB dir followed by main.1.x.y.obb.
                fileName =  obbDir
                        + File.separator + "main." + 1
                        + "." + packageName + ".obb";
            } else {
                // Here the main file sits under external files, in Android/obb/ followed by the
                // package name.
                fileName = ctx.getExternalFilesDir(null).toString()+EXP_PATH+ctx.getPackageName() +File.separator+"main." + 1
                        + "." + packageName + ".obb";
            }

            if (new File(fileName).isFile()) {
                ret.add(fileName);
            }
            // The patch file is always looked up in the OBB dir, whichever branch chose the main
            // file path.
            fileName = obbDir
                    + File.separator + "patch." + 1
                    + "." + packageName + ".obb";
            if (new File(fileName).isFile()) {
                ret.add(fileName);
            }
        }

        String[] retArray = new String[ret.size()];
        ret.toArray(retArray);

        ZipResourceFile expansionFile = null;
        // If only the patch file exists, it becomes the base file, because the first entry always
        // opens the ZipResourceFile.
        for (String a : retArray) {
            if (null == expansionFile) {
                expansionFile = new ZipResourceFile(a);
            } else {
                expansionFile.addPatchFile(a);
            }
        }

        return expansionFile;
    }

}
