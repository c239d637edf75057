// Stand-in for the APK expansion zip library's ZipResourceFile: reads the entries of the main
// expansion file and of each patch file added after it (a later file's entry replaces an earlier
// one's of the same name) and hands out an AssetFileDescriptor over a stored (uncompressed) entry.
// The zip reading is Apache commons-compress, whose entries know their data offset.
package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

/**
 * Only getAssetFileDescriptor reads entries here; the real ZipResourceFile also has getInputStream
 * and getAllEntries.
 */
public class ZipResourceFile {
    public final HashMap<String, ZipArchiveEntry> entries = new HashMap<>();
    public final HashMap<String, File> files = new HashMap<>();

    public ZipResourceFile(String zipFileName) throws IOException {
        addPatchFile(zipFileName);
    }

    public void addPatchFile(String zipFileName) throws IOException {
        File file = new File(zipFileName);
        try (ZipFile zip = ZipFile.builder().setFile(file).get()) {
            for (ZipArchiveEntry entry : Collections.list(zip.getEntries())) {
                entries.put(entry.getName(), entry);
                files.put(entry.getName(), file);
            }
        }
    }

    // Null when there is no such entry or it is compressed.
    public AssetFileDescriptor getAssetFileDescriptor(String assetPath) {
        ZipArchiveEntry entry = entries.get(assetPath);
        if (entry == null || entry.getMethod() != ZipArchiveEntry.STORED) {
            return null;
        }
        try {
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(files.get(assetPath), ParcelFileDescriptor.MODE_READ_ONLY);
            return new AssetFileDescriptor(fd, entry.getDataOffset(), entry.getSize());
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
