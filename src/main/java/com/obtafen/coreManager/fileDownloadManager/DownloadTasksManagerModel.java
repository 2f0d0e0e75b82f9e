/*
 * Holds one download task: the persisted fields plus in-memory progress, status and speed. The
 * column constants are the names that the controller's queries and the open helper's CREATE and
 * ALTER statements also use. Models are filled through setters, either from a cursor row or in
 * addTask, and are written back through toContentValues. Comparison looks only at the download
 * URL.
 */
package com.obtafen.coreManager.fileDownloadManager;

import android.content.ContentValues;

/**
 * The {@link DownloadTasksManagerModel} is used to
 * contain the information of a download task.
 * It is required by {@link DownloadTasksManagerDBController}, to store item.
 */

public class DownloadTasksManagerModel implements Comparable<DownloadTasksManagerModel> {
    /**
     * Changing one of these names changes what every insert, query and table statement expects.
     */
    public final static String ID = "id";
    public final static String CREATE = "create_time";
    public final static String PATH = "path";
    public final static String DOWNLOAD_URL = "download_url";
    public final static String FILESIZE = "file_size";
    public final static String FILETIME = "file_time";
    public final static String THUMBURL = "thumburl";
    public final static String TYPE = "type";


    /**
     * Persisted fields. Size and time are kept as text exactly as passed in.
     */
    private int id;
    private String create;
    private String path;
    private String downloadUrl;
    private String fileSize;
    private String filetime;
    private String thumbUrl;
    private int type;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreate() {
        return create;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downloadUrl = downLoadUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFiletime() {
        return filetime;
    }

    public void setFiletime(String filetime) {
        this.filetime = filetime;
    }


    /**
     * @return Convert {@link DownloadTasksManagerModel} to {@link ContentValues}, to store it in the database.
     */
    public ContentValues toContentValues() {
        // Every persisted field is put, including id, so the row's primary key comes from the
        // model and not from the database.
        ContentValues values = new ContentValues();
        values.put(ID, id);
        values.put(CREATE, create);
        values.put(PATH, path);
        values.put(DOWNLOAD_URL, downloadUrl);
        values.put(FILESIZE, fileSize);
        values.put(FILETIME, filetime);
        values.put(THUMBURL, thumbUrl);
        values.put(TYPE, type);
        return values;
    }


    @Override
    public int compareTo(DownloadTasksManagerModel object) {
        // Returns 0 for equal download URLs and -1 otherwise, never 1. The other task's URL must
        // be non-null, or the equals call throws.
        if (object.getDownloadUrl().equals(getDownloadUrl()))
            return 0;
        else return -1;
    }

    /*下载进度*/
    int download_progress = 0;

    /**
     * Progress, status and speed live only in memory, because toContentValues skips them. A model
     * read back by getAllTasks therefore starts at progress 0, status -1 and speed 0.
     */
    public int getDownload_progress() {
        return download_progress;
    }

    public void setDownload_progress(int download_progress) {
        this.download_progress = download_progress;
    }

    /*下载状态*/
    int downLoadStatus = -1;

    public int getDownLoadStatus() {
        return downLoadStatus;
    }

    public void setDownLoadStatus(int downLoadStatus) {
        this.downLoadStatus = downLoadStatus;
    }

    /**
     * Speed in whatever unit the caller passes; it defaults to 0.
     */
    int speed=0;


    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
