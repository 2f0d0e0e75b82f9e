package com.talbelia.apemancore.utils;

import android.os.Environment;

import java.io.File;

/**
 * Storage path and file size helpers.
 */
public class FileUtils {

    /**
     * Length in bytes of a regular file; a missing file or a folder gives 0.
     */
    public static long getFileLength(File file) {
        if (file == null || !file.isFile()) {
            // 0 covers both a missing and an empty file; callers cannot tell them apart.
            return 0;
        }
        return file.length();
    }

    /**
     * The shared external storage root when it is mounted, otherwise the system root directory.
     * The path has no trailing separator.
     */
    public static String getRootPath() {
        // Only MEDIA_MOUNTED counts; a read-only mount falls back to the system root.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return Environment.getRootDirectory().getAbsolutePath();
    }
}
