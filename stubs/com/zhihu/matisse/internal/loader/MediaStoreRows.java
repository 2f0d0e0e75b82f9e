// Stand-in for Matisse (com.zhihu.matisse, not served from Maven Central): the one MediaStore query
// both loaders share: every non-empty image and/or video (as SelectionSpec.mimeTypeSet asks) in
// MediaStore.Files "external", newest first.
package com.zhihu.matisse.internal.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;

final class MediaStoreRows {
    static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");

    static final String COLUMN_BUCKET_ID = "bucket_id";
    static final String COLUMN_BUCKET_DISPLAY_NAME = "bucket_display_name";

    private static final String[] PROJECTION = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATA,
            COLUMN_BUCKET_ID,
            COLUMN_BUCKET_DISPLAY_NAME,
    };

    static final class Row {
        long id;
        String displayName;
        String mimeType;
        long size;
        long duration;
        long dateAdded;
        String data;
        String bucketId;
        String bucketDisplayName;
    }

    private MediaStoreRows() {
    }

    static List<Row> query(Context context) {
        SelectionSpec spec = SelectionSpec.getInstance();
        String selection;
        String[] args;
        String image = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        String video = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        if (spec.onlyShowImages()) {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.MediaColumns.SIZE + ">0";
            args = new String[]{image};
        } else if (spec.onlyShowVideos()) {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.MediaColumns.SIZE + ">0";
            args = new String[]{video};
        } else {
            selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND " + MediaStore.MediaColumns.SIZE + ">0";
            args = new String[]{image, video};
        }
        List<Row> rows = new ArrayList<>();
        // The query runs on the thread that calls it: AlbumCollection and AlbumMediaCollection
        // post their loads to the main looper, so in this stub the MediaStore read happens on the
        // main thread, unlike Matisse, whose collections load through a CursorLoader and so query
        // on a background thread.
        Cursor cursor = context.getContentResolver().query(QUERY_URI, PROJECTION, selection, args,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return rows;
        }
        try {
            while (cursor.moveToNext()) {
                Row row = new Row();
                row.id = getLong(cursor, MediaStore.MediaColumns._ID);
                row.displayName = getString(cursor, MediaStore.MediaColumns.DISPLAY_NAME);
                row.mimeType = getString(cursor, MediaStore.MediaColumns.MIME_TYPE);
                row.size = getLong(cursor, MediaStore.MediaColumns.SIZE);
                row.duration = getLong(cursor, MediaStore.MediaColumns.DURATION);
                row.dateAdded = getLong(cursor, MediaStore.MediaColumns.DATE_ADDED);
                row.data = getString(cursor, MediaStore.MediaColumns.DATA);
                row.bucketId = getString(cursor, COLUMN_BUCKET_ID);
                row.bucketDisplayName = getString(cursor, COLUMN_BUCKET_DISPLAY_NAME);
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }
}
