// Stand-in for Matisse (com.zhihu.matisse, not served from Maven Central): builds the album list:
// the media rows grouped by MediaStore bucket, after an "All" row (id -1) covering every file.
// Each row: bucket_id, bucket_display_name, _data (newest file = cover), count.
package com.zhihu.matisse.internal.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import com.zhihu.matisse.internal.entity.Album;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AlbumLoader {
    private static final String[] COLUMNS = {
            Album.COLUMN_BUCKET_ID,
            Album.COLUMN_BUCKET_DISPLAY_NAME,
            Album.COLUMN_COVER_PATH,
            Album.COLUMN_COUNT,
    };

    private AlbumLoader() {
    }

    /**
     * The query runs at once on the caller's thread. Matisse gets the album list from a
     * CursorLoader in the background.
     */
    public static Cursor load(Context context) {
        List<MediaStoreRows.Row> rows = MediaStoreRows.query(context);
        Map<String, Object[]> buckets = new LinkedHashMap<>();
        for (MediaStoreRows.Row row : rows) {
            String key = String.valueOf(row.bucketId);
            Object[] bucket = buckets.get(key);
            if (bucket == null) {
                // Rows come newest first, so the first file seen is the album's cover.
                bucket = new Object[]{row.bucketId, row.bucketDisplayName, row.data, 0L};
                buckets.put(key, bucket);
            }
            bucket[3] = (Long) bucket[3] + 1;
        }
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        cursor.addRow(new Object[]{Album.ALBUM_ID_ALL, Album.ALBUM_NAME_ALL,
                rows.isEmpty() ? null : rows.get(0).data, (long) rows.size()});
        for (Object[] bucket : buckets.values()) {
            cursor.addRow(bucket);
        }
        return cursor;
    }
}
