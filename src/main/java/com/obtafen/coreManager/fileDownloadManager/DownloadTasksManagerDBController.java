/*
 * Stores download tasks in a local SQLite table. The constructor opens a writable database through
 * TasksManagerDBOpenHelper, which creates or upgrades the table, and the methods then read, insert
 * and delete rows over that one shared handle. Rows map to DownloadTasksManagerModel through its
 * column-name constants in both directions: toContentValues on insert and cursor getters on read.
 */
package com.obtafen.coreManager.fileDownloadManager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.talbelia.fastdev.ContextHolder;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadTasksManagerDBController {

    /**
     * Opened once in the constructor and reused by every method; it is not closed in this class.
     */
    private final SQLiteDatabase db;
    public final static String TABLE_NAME = "downloadasksmanger";

    public DownloadTasksManagerDBController() {
        TasksManagerDBOpenHelper dbOpenHelper = new TasksManagerDBOpenHelper(ContextHolder.getContext());
        db = dbOpenHelper.getWritableDatabase();
    }

    public List<DownloadTasksManagerModel> getAllTasks() {
        final Cursor c = db.rawQuery("SELECT * FROM " + DownloadTasksManagerDBController.TABLE_NAME, null);
        final List<DownloadTasksManagerModel> list = new ArrayList<>();
        try {
            // Reading starts at the last row and steps backwards, so the list comes out in reverse
            // cursor order. An empty table returns an empty list.
            if (!c.moveToLast()) {
                return list;
            }

            do {
                final DownloadTasksManagerModel model = new DownloadTasksManagerModel();
                // Each column is looked up by name, so its position in the table does not matter.
                model.setId(c.getInt(c.getColumnIndex(DownloadTasksManagerModel.ID)));
                model.setCreate(c.getString(c.getColumnIndex(DownloadTasksManagerModel.CREATE)));
                model.setPath(c.getString(c.getColumnIndex(DownloadTasksManagerModel.PATH)));
                model.setDownLoadUrl(c.getString(c.getColumnIndex(DownloadTasksManagerModel.DOWNLOAD_URL)));
                model.setFileSize(c.getString(c.getColumnIndex(DownloadTasksManagerModel.FILESIZE)));
                model.setFiletime(c.getString(c.getColumnIndex(DownloadTasksManagerModel.FILETIME)));
                model.setThumbUrl(c.getString(c.getColumnIndex(DownloadTasksManagerModel.THUMBURL)));
                model.setType(c.getInt(c.getColumnIndex(DownloadTasksManagerModel.TYPE)));

                list.add(model);
            } while (c.moveToPrevious());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }


    public DownloadTasksManagerModel addTask(String create, String name, String downloadUrl, String path, String filesize, String filetime, String thumburl, int type) {
        // The id needs both values. If either is null or empty, no row is written and null is
        // returned.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(downloadUrl)) {
            return null;
        }

        // The downloader library derives the id from the URL and path, so the same pair gives the
        // same id. That id becomes the table's primary key.
        int id = FileDownloadUtils.generateId(downloadUrl, path);
        final DownloadTasksManagerModel model = new DownloadTasksManagerModel();

        model.setId(id);
        model.setCreate(create);
        model.setPath(path);
        model.setDownLoadUrl(downloadUrl);
        model.setFileSize(filesize);
        model.setFiletime(filetime);
        model.setThumbUrl(thumburl);
        model.setType(type);

        // insert returns -1 on failure, for example when a row with the same id already exists, so
        // a duplicate task yields null.
        final long rowId = db.insert(DownloadTasksManagerDBController.TABLE_NAME, null, model.toContentValues());
        boolean succeed = rowId != -1;

        return succeed ? model : null;
    }

    public void deleteCompletedTask(String downloadUrl) {
        // Removes every row with this URL, whatever its path. The number of removed rows is only
        // logged.
        int deleteSuc = db.delete(TABLE_NAME, DownloadTasksManagerModel.DOWNLOAD_URL + "=?", new String[]{downloadUrl});
        Log.i("DELETE", "deleteSuc:" + deleteSuc);
    }
}
