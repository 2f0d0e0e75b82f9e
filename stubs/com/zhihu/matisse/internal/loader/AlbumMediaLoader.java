// Stand-in for Matisse (com.zhihu.matisse, not served from Maven Central): the media of one album,
// newest first; for the "All" album with capture on (and a camera present) a "Capture" row with id
// Item.ITEM_ID_CAPTURE comes first.
package com.zhihu.matisse.internal.loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;

import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.Item;

public final class AlbumMediaLoader {
    private static final String[] COLUMNS = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATA,
    };

    private AlbumMediaLoader() {
    }

    /**
     * The query runs at once on the caller's thread, and the bucket is filtered in memory. Matisse
     * queries through a CursorLoader.
     */
    public static Cursor load(Context context, Album album, boolean capture) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        if (capture && album.isAll()
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            cursor.addRow(new Object[]{Item.ITEM_ID_CAPTURE, Item.ITEM_DISPLAY_NAME_CAPTURE, "", 0L, 0L, 0L, null});
        }
        for (MediaStoreRows.Row row : MediaStoreRows.query(context)) {
            if (!album.isAll() && !String.valueOf(album.getId()).equals(String.valueOf(row.bucketId))) {
                continue;
            }
            cursor.addRow(new Object[]{row.id, row.displayName, row.mimeType, row.size, row.duration,
                    row.dateAdded, row.data});
        }
        return cursor;
    }
}
