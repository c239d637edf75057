/*
 * Keeps a zip path and a target directory, creating that directory on construction and, through
 * _dirChecker, subdirectories under it on request.
 */
package com.allevia.quran.reading.db;

import java.io.File;

public final class DecompressFastState {
    public final String _zipFile;
    public final String _location;

    public DecompressFastState(String zipFile, String location) {
        _zipFile = zipFile;
        _location = location;

        _dirChecker("");
    }

    public final void _dirChecker(String dir) {
        File f = new File(_location + dir);

        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }
}
