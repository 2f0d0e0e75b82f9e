/*
 * Path and file helpers: resolving a file or content uri to a path through the MediaStore DATA
 * column, testing existence, recursive deletion, recreating an empty file, copying and hashing
 * content to hex MD5. Failures come back as null or false instead of exceptions; caught I/O
 * exceptions are printed and swallowed.
 */
package com.talbelia.fastdev.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File system helpers.
 */
public class FileUtil {
    private FileUtil() {
    }

    /**
     * Absolute path of the primary external storage, without a trailing slash.
     */
    public static String getSDCARDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Resolves a file or content uri to a file system path; null when it cannot be resolved.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri with no scheme is taken as a plain path, so "/sdcard/a.jpg" comes back unchanged.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String data = null;
            // Only the DATA column is requested; providers that do not offer it leave the result
            // null.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        // getColumnIndex returns -1 when the column is missing.
                        if (index > -1) {
                            data = cursor.getString(index);
                        }
                    }
                } finally {
                    // The finally block closes the cursor even if reading the row throws.
                    cursor.close();
                }
            }
            return data;
        }
        // Any other scheme, such as http, cannot map to a local file.
        return null;
    }

    public static boolean isFileExist(String path) {
        // A null path gives false rather than an exception.
        return path != null && new File(path).exists();
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static boolean delete(String path) {
        if (path == null) {
            return false;
        }
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            // listFiles returns null on an I/O error; child results are ignored, so one child that
            // fails to go leaves the directory non-empty.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // For a directory this is false when a child could not be removed.
        return file.delete();
    }

    /**
     * Deletes any file at the path, creates the parent folders and a new empty file.
     */
    public static boolean createFileByDeleteOldFile(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        // An existing entry that cannot be deleted, such as a non-empty directory, ends the call
        // with false.
        if (file.exists() && !file.delete()) {
            return false;
        }
        File parent = file.getParentFile();
        // A bare file name has no parent, so no folder is created for it.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            // createNewFile gives false when another entry appeared at the path after the delete.
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the source file to destDir/fileName, replacing what is there.
     */
    public static boolean copyFile(File source, String destDir, String fileName) {
        if (source == null || !source.exists()) {
            return false;
        }
        // destDir must not be null: File rejects a null path string.
        File dir = new File(destDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File dest = new File(dir, fileName);
        // FileOutputStream truncates an existing destination; try-with-resources closes both
        // streams, the output first.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of file, and only the bytes read in each pass are written.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Lower-case hex MD5 of the file content; null when the file cannot be read.
     */
    public static String getFileMD5Str(File file) {
        // isFile rejects both missing paths and directories.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte into 0..255 so each byte gives two hex
                // digits: -1 gives "ff", 10 gives "0a", 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
