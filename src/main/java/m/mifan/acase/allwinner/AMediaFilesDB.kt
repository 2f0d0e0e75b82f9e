/*
 * Reads a camera's media index from a local SQLite file page by page, newest first, and turns each
 * row of table MediaFile100 into a Media. open must be called before getMediaFiles, because the
 * page size it stores sets the offset of every later page.
 */
package m.mifan.acase.allwinner

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import m.mifan.acase.core.Media

class AMediaFilesDB {

    private lateinit var db: SQLiteDatabase
    private var pageSize = 20

    fun open(path: String, pageSize: Int) {
        this.pageSize = pageSize
        db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)
    }

    fun close() {
        db.close()
    }

    fun getMediaFiles(page: Int): List<Media> {
        // Page 0 with size 20 gives limit 0,20 and page 2 gives limit 40,20.
        val sql = "select * from MediaFile100 order by time desc limit ${page * pageSize},$pageSize"
        var cursor: Cursor? = null
        val list = arrayListOf<Media>()
        try {
            cursor = db.rawQuery(sql, null)
            while (cursor.moveToNext()) {
                val media = Media()
                // A null file column becomes an empty path.
                media.path = cursor.getString(cursor.getColumnIndex("file")) ?: ""
                val type = cursor.getInt(cursor.getColumnIndex("type"))
                media.date = cursor.getLong(cursor.getColumnIndex("time"))
                // Stored type 1 stays 1 and every other type becomes 2.
                media.type = if (type == 1) 1 else 2
                list.add(media)
            }
        } catch (e: Exception) {

        } finally {
            cursor?.close()
        }
        return list
    }

}
