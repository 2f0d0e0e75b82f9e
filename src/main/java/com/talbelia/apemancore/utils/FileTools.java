package com.talbelia.apemancore.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File name and path helpers for album items.
 */
public class FileTools {

    /**
     * Returns the part after the last "/", e.g. "a/b/c.jpg" gives "c.jpg"; a path without "/" is
     * returned whole.
     */
    public static String getFileName(String path) {
        if (path == null) {
            // Null in gives null out.
            return null;
        }
        int index = path.lastIndexOf('/');
        // A trailing "/" gives an empty name, e.g. "a/b/" gives "".
        return index < 0 ? path : path.substring(index + 1);
    }

    /**
     * Resolves a content:// media URI to its file path through the MediaStore DATA column; a
     * file:// URI gives its path directly. Returns null when the URI cannot be resolved.
     */
    public static String getFilePathFromContentUri(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A URI without a scheme is taken as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // Other schemes, such as http, have no local path.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            // A query without read permission may throw; that is caught below and null returned.
            // getColumnIndex gives -1 when the provider has no DATA column.
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (column >= 0) {
                    return cursor.getString(column);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed on every path, including the early return.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
