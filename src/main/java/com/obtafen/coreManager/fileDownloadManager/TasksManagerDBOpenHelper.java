/*
 * Creates and migrates the SQLite database behind the download task table. SQLiteOpenHelper calls
 * onCreate when the database does not exist yet, and onUpgrade when the stored version is lower
 * than DATABASE_VERSION.
 */
package com.obtafen.coreManager.fileDownloadManager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TasksManagerDBOpenHelper extends SQLiteOpenHelper {

    public final static String DATABASE_NAME = "tasksmanager.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, passing their
     * stored version.
     */
    public final static int DATABASE_VERSION = 2;   //默认1到2，如果要使版本升级，在这里改版本号。

    public TasksManagerDBOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names come from the model constants, in the same order as the format
        // placeholders. IF NOT EXISTS keeps a repeated run from failing.
        final String createTableSql = "CREATE TABLE IF NOT EXISTS " + DownloadTasksManagerDBController.TABLE_NAME
                + String.format("(%s VARCHAR PRIMARY KEY, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR )",
                DownloadTasksManagerModel.ID, DownloadTasksManagerModel.CREATE, DownloadTasksManagerModel.PATH, DownloadTasksManagerModel.DOWNLOAD_URL, DownloadTasksManagerModel.FILESIZE, DownloadTasksManagerModel.FILETIME, DownloadTasksManagerModel.THUMBURL, DownloadTasksManagerModel.TYPE);

        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from version 1 to 2 is handled, by adding the thumbnail and type columns.
        // Any other version pair leaves the table as it is.
        if (oldVersion == 1 && newVersion == 2) {
            try {
                db.execSQL("Alter table " + DownloadTasksManagerDBController.TABLE_NAME + " add column " + DownloadTasksManagerModel.THUMBURL + " VARCHAR ");
                db.execSQL("Alter table " + DownloadTasksManagerDBController.TABLE_NAME + " add column " + DownloadTasksManagerModel.TYPE + " VARCHAR ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
