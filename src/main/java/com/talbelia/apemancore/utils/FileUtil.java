package com.talbelia.apemancore.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File copy and digest helpers used when saving downloaded pictures and uploading avatars.
 */
public class FileUtil {

    /**
     * MD5 of the file's content as 32 lower-case hex characters, or null when the file cannot be
     * read.
     */
    public static String getFileMD5Str(File file) {
        // Folders and missing files give null, not the digest of no bytes.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Read in 8 KB chunks, so a large file is never held in memory.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                // Only len bytes are used; the rest of the buffer still holds the previous chunk.
                digest.update(buffer, 0, len);
            }
            return ByteUtil.bytes2Hex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Deletes whatever is at the path, creates the missing parent folders and an empty new file.
     * Returns whether the new file exists afterwards.
     */
    public static boolean createFileByDeleteOldFile(String filePath) {
        return com.talbelia.fastdev.utils.FileUtil.createFileByDeleteOldFile(filePath);
    }

    /**
     * Copies source into dirPath + fileName (dirPath must end with a separator or be joined as
     * given), creating the folder when missing and overwriting an existing file. Returns whether
     * the whole content was written.
     */
    public static boolean copyFile(File source, String dirPath, String fileName) {
        if (source == null || !source.isFile() || dirPath == null || fileName == null) {
            return false;
        }
        File dir = new File(dirPath);
        // A path that exists as a file passes this check; opening the target then fails below and
        // false is returned.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // Plain concatenation: "/a/b" and "c.jpg" give "/a/bc.jpg", so dirPath needs its trailing
        // separator.
        File target = new File(dirPath + fileName);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            // false truncates an existing target instead of appending to it.
            out = new FileOutputStream(target, false);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // A failing write leaves the partly written target in place and returns false.
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
            // Both streams close on every path, and close errors are swallowed so one failing
            // close does not skip the other.
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
