/*
 * Manages camera media-file downloads. Each request goes to an ICatch downloader when the current
 * camera chip is Icatch, or to the FileDownloader service otherwise. Task records are kept through
 * a DB controller. Several operations reload all records and then cache them in modelList on the
 * main thread, and the lookup methods throw until that cache exists. Started FileDownloader tasks
 * are tracked by URL in a map. Each task gets a listener that posts progress as RxBus events and
 * hands finished files to the media scanner. Registered listeners are told when the service
 * connects or disconnects.
 */
package com.obtafen.coreManager.fileDownloadManager;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.util.Log;

import com.obtafen.coreManager.Chip;
import com.obtafen.coreManager.dataModel.FileInfoBean;
import com.talbelia.fastdev.ContextHolder;
import com.talbelia.fastdev.utils.FileUtil;
import com.talbelia.rxhttp.rx.RxBus;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import m.mifan.acase.core.CameraCompat;
import m.mifan.acase.icatch.ICatchMediaFileDownloader;
import m.mifan.acase.ui.ICatchDownloadCompat;

public  class DownloadTasksManager {
    private String TAG = "DownloadTasksManager";
    /**
     * Held only weakly. Once no caller keeps a strong reference, the instance can be collected and
     * getInstance builds a new one, with an empty task map and no cached list.
     */
    protected  static WeakReference<DownloadTasksManager> managerWeakReference;
    private Context context ;
    /**
     * Records delivered by the last getAllTasks() reload. It is null until a reloading method has
     * delivered, and each reload replaces it whole. addTask appends to it.
     */
    private List<DownloadTasksManagerModel> modelList;

    /**
     * Started FileDownloader tasks keyed by download URL. Adding a second task for the same URL
     * overwrites the first entry. Only the non-Icatch branches add to it.
     */
    private HashMap<String, BaseDownloadTask> taskSparseArray = new HashMap<>();
    private   DownloadTasksManagerDBController dbController;
    /**
     * Created lazily on first Icatch use and shared by every Icatch operation. It is set to null
     * when a non-Icatch add runs.
     */
    private ICatchMediaFileDownloader iCatchMediaFileDownloader;


    /**
     * Takes the application context from ContextHolder, which completed downloads later use for
     * scanning and broadcasts, and connects a media scanner that onDestroy disconnects.
     */
    public DownloadTasksManager() {
        context = ContextHolder.getContext();
        dbController = new DownloadTasksManagerDBController();
        mMediaScanner = new MediaScannerConnection(context, null);
        mMediaScanner.connect();

    }

    /**
     * Double-checked creation under the class lock. The outer check avoids locking while a live
     * instance exists. The inner check stops two threads that both saw none from each building
     * one.
     */
    public static DownloadTasksManager getInstance(){
        DownloadTasksManager instance ;
        if (managerWeakReference == null ||managerWeakReference.get() == null) {

            synchronized (DownloadTasksManager.class) {
                if (managerWeakReference == null ||managerWeakReference.get() == null) {
                    DownloadTasksManager downLoadTasksmanager  = new DownloadTasksManager();
                    managerWeakReference = new WeakReference<DownloadTasksManager>(downLoadTasksmanager);
                }

            }
        }
         instance = managerWeakReference.get();
        return instance;
    }

    /**
     * Binds the FileDownloader service and registers the connection listener only when the service
     * is not connected. Returns true if it started a bind and false if the service was already
     * connected.
     */
    public  boolean onCreate() {
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
            registerServiceConnectionListener();
            return true;
        }
        return false;
    }

    /**
     * Returns null for a null or empty URL, otherwise the library's default save path derived from
     * the URL.
     */
    public   String createPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        final String path = FileDownloadUtils.getDefaultSaveFilePath(url);

        return path;
    }

    public   void addDownloadTask(BaseDownloadTask task, String downLoadUrl) {
         taskSparseArray.put(downLoadUrl, task);
    }

    /**
     * Drops the tracked task and deletes the stored record for this URL. modelList keeps the entry
     * until the next reload.
     */
    public   void removeDownloadTask(String  downloadUrl) {
        taskSparseArray.remove(downloadUrl);
        dbController.deleteCompletedTask(downloadUrl);
    }

    /**
     * Forgets every tracked FileDownloader task without pausing it, and cancels the Icatch
     * downloader if one exists. Callers follow it with pauseAllTask.
     */
    public   void releaseTask() {
        taskSparseArray.clear();
        if(iCatchMediaFileDownloader!=null) {
            iCatchMediaFileDownloader.cancel();
        }
    }

    /**
     * Initial listener with empty callbacks. registerServiceConnectionListener replaces it.
     */
    private FileDownloadConnectListener listener = new FileDownloadConnectListener() {

        @Override
        public void disconnected() {}

        @Override
        public void connected() {
        }
    };

    /**
     * Removes the previous listener before adding a new one, so repeated calls keep a single
     * listener from this class registered. Both connect and disconnect notify every
     * PostNotifyDataChangedListener.
     */
    private void registerServiceConnectionListener() {

        if (listener != null) {
            FileDownloader.getImpl().removeServiceConnectListener(listener);
        }
        listener = new FileDownloadConnectListener() {

            @Override
            public void disconnected() {
                // A listener must not add or remove itself inside postNotifyDataChanged, because
                // this for-each would then throw ConcurrentModificationException.
                for (DownloadTasksManager.PostNotifyDataChangedListener postNotifyDataChangedListener :postNotifyDataChangedListeners) {
                    postNotifyDataChangedListener.postNotifyDataChanged();
                }
            }

            @Override
            public void connected() {
                for (DownloadTasksManager.PostNotifyDataChangedListener postNotifyDataChangedListener :postNotifyDataChangedListeners) {
                    postNotifyDataChangedListener.postNotifyDataChanged();
                }
            }
        };
        FileDownloader.getImpl().addServiceConnectListener(listener);
    }

    /**
     * Setting the field to null makes onDestroy's null check skip the removal on a second call.
     */
    private void unregisterServiceConnectionListener() {
        FileDownloader.getImpl().removeServiceConnectListener(listener);
        listener = null;
    }

    /**
     * Order: stop listening for service changes, forget and cancel tasks, pause all FileDownloader
     * tasks, then disconnect the scanner.
     */
    public   void onDestroy() {
        if (listener != null) {
            unregisterServiceConnectionListener();
        }
        releaseTask();
        pauseAllTask();
        if(mMediaScanner !=null) {
            mMediaScanner.disconnect();
        }
    }

    /**
     * Pauses everything and reloads the records. For each record it clears the library's data for
     * its id and path and deletes the record. It then wipes all library task data and posts
     * ClearAllDownloadTaskRxEvent. If there are no records, it returns before clearing library
     * data or posting the event.
     */
    public  void clearAllDownloadTask() {
        releaseTask();
        pauseAllTask();
        // Observable.just takes a ready value, so getAllTasks() runs here on the calling thread.
        // The scheduler calls only move delivery of the list to the main thread.
        Observable.just(dbController.getAllTasks())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((modelList) -> {
                    // Cached before the empty check, so later lookups also see an empty result.
                    this.modelList = modelList;
                    if (modelList == null || modelList.size() == 0) {
                        return;
                    }
                    for (int i = 0 ; i <this.modelList.size();i++) {
                        DownloadTasksManagerModel model = this.modelList.get(i);
                        FileDownloader.getImpl().clear(model.getId(),model.getPath());
                        removeDownloadTask(model.getDownloadUrl());
                    }
                    FileDownloader.getImpl().clearAllTaskData();
                    RxBus.getDefault().post(new ClearAllDownloadTaskRxEvent());

                }, throwable ->{
                  throwable.printStackTrace();
                });

    }

    /**
     * On an Icatch chip, creates the downloader if needed and cancels its work.
     * FileDownloader.pauseAll runs for every chip type.
     */
    public   void pauseAllTask() {
        if(CameraCompat.getCase().getChip()== Chip.Icatch){
            if(iCatchMediaFileDownloader==null) {
                iCatchMediaFileDownloader = new ICatchMediaFileDownloader();
                ICatchDownloadCompat compat = new ICatchDownloadCompat();
                iCatchMediaFileDownloader.setEvent(compat);
            }
            iCatchMediaFileDownloader.cancel();
        }
        FileDownloader.getImpl().pauseAll();
    }

    /**
     * Icatch chips need no service and count as ready at once. Otherwise readiness equals the
     * FileDownloader service connection.
     */
    public   boolean isReady() {
        if(CameraCompat.getCase().getChip()==Chip.Icatch) {
            return true;
        }
        else return FileDownloader.getImpl().isServiceConnected();
    }
	
	/**
	 * Throws if no reload has delivered modelList yet. Otherwise it searches linearly for an exact
	 * URL match and returns the first match or null. getByDownloadUrl gives the same results.
	 */
	public  DownloadTasksManagerModel get(String downloadUrl) {
        if (modelList == null) {
            throw new RuntimeException("modelList is null");
        }
		if (modelList !=null && modelList.size() >0) {
            for (DownloadTasksManagerModel model : modelList) {
                if (model.getDownloadUrl().equals(downloadUrl))
                    return model;
            }
        }
        return  null;

    }
	
	
    public  DownloadTasksManagerModel getByDownloadUrl(String downloadUrl) {

        if(modelList == null) {
            throw new RuntimeException("modelList is null");
        }
        for (DownloadTasksManagerModel model : modelList)
        {
            if (model.getDownloadUrl().equals(downloadUrl))
                return model;
        }
        return null;
    }

    /**
     * Matches on the FileDownloader id, which addTask derives from the remote and local path, so
     * the same pair always finds the same record. Throws while modelList is unloaded.
     */
    public  DownloadTasksManagerModel getById(int id) {
        if(modelList == null) {
            throw new RuntimeException("modelList is null");
        }
        for (DownloadTasksManagerModel model : modelList)
        {
            if (model.getId()== id )
            return model;
        }
        return null;
    }

    /**
     * Fired on each FileDownloader service connect or disconnect once onCreate has registered the
     * connection listener.
     */
    public interface PostNotifyDataChangedListener{
        void postNotifyDataChanged();
    }

    /**
     * Public and unsynchronized. The add and remove methods below skip duplicates and absent
     * entries.
     */
    public List<PostNotifyDataChangedListener> postNotifyDataChangedListeners = new ArrayList<>();
    /**
     * Connected in the constructor and disconnected in onDestroy. Completed downloads scan through
     * the static MediaScannerConnection.scanFile.
     */
    MediaScannerConnection mMediaScanner;

    /**
     * Reloads the task list, then adds and starts each selected file into <sdcard>/Obtafen/<last
     * path segment>; the callback runs once after all files, with no per-file result.
     */
    public void addDownloadTaskList(ArrayList<FileInfoBean> selectedFileInfoList, AddDownLoadTaskCallback addDownLoadTaskCallback) {
        Observable.just(dbController.getAllTasks())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((modelList) -> {
                    // Replaced before any addTask call, so its duplicate check by id sees the
                    // persisted records.
                    this.modelList = modelList;
                    int selectedSize = selectedFileInfoList.size();
                    for (int i = 0; i < selectedSize; i++) {
                        FileInfoBean fileInfoBean = selectedFileInfoList.get(i);
                        String remotePath = fileInfoBean.getOriginFileUrl();
                        String sdCardPath = FileUtil.getSDCARDPath();
                        // Example: getPath() "DCIM/100/IMG_0001.JPG" gives localPath
                        // "<sdcard>/Obtafen/IMG_0001.JPG". Files with the same last segment from
                        // different folders map to one local path.
                        String directoryPath = sdCardPath + "/Obtafen/";
                        String fileName =   fileInfoBean.getPath();
                        String[] mFileName  = fileName.split("/");
                        fileName = mFileName[mFileName.length-1];
                        String localPath = directoryPath + fileName;
                        // May return null for an empty url or path; the FileDownloader branch
                        // below then skips the file.
                        DownloadTasksManagerModel savedModel = addTask(fileInfoBean.getCreate(),fileInfoBean.getPath(), remotePath, localPath, fileInfoBean.getSize(), fileInfoBean.getTime(), fileInfoBean.getThumbUrl(), fileInfoBean.getType());
                        // One event per file, and its listener reposts this same instance, so
                        // subscribers see the FileInfoBean on every callback of the task.
                        DownLoadUpdateRxEvent downLoadUpdateRxEvent = new DownLoadUpdateRxEvent();
                        downLoadUpdateRxEvent.setDownLoad_fileInfoBean(fileInfoBean);
                        MyFileDownloadListener myFileDownloadListener = new MyFileDownloadListener(downLoadUpdateRxEvent);
                        // The Icatch branch queues the remote and local paths directly. It does
                        // not use savedModel or the listener built above, and it runs even when
                        // addTask returned null.
                        if(CameraCompat.getCase().getChip()==Chip.Icatch) {
                            if (iCatchMediaFileDownloader == null) {
                                iCatchMediaFileDownloader = new ICatchMediaFileDownloader();
                                ICatchDownloadCompat compat = new ICatchDownloadCompat();
                                iCatchMediaFileDownloader.setEvent(compat);
                            }
                            iCatchMediaFileDownloader.add(remotePath, localPath);
                        }
                        else{
                            // Dropping the reference on a non-Icatch chip means a later Icatch
                            // call builds a new downloader.
                            if(iCatchMediaFileDownloader!=null){
                                iCatchMediaFileDownloader = null;
                            }
                            if (savedModel == null) {
                                continue;
                            }
                            // setCallbackProgressTimes(100) asks the library for up to 100
                            // progress callbacks over the whole download.
                            BaseDownloadTask downloadTask = FileDownloader.getImpl().create(savedModel.getDownloadUrl())
                                    .setPath(savedModel.getPath())
                                    .setCallbackProgressTimes(100)
                                    .setTag(savedModel.getDownloadUrl())
                                    .setListener(myFileDownloadListener);
                            addDownloadTask(downloadTask, fileInfoBean.getOriginFileUrl());
                            downloadTask.start();
                        }
                    }
                    // Runs once after the loop, even if files were skipped. An exception from the
                    // reload or from any add goes to the error handler instead, and then the
                    // callback never runs.
                    addDownLoadTaskCallback.addDownLoadTaskSucceess();
                }, throwable ->{
                    throwable.printStackTrace();
                });


    }


    /**
     * Returns null without touching the database if either path is empty. Otherwise it uses
     * FileDownloader's id for the remote and local path pair. A cached record with that id is
     * returned as is. If none exists, the DB controller inserts one and a non-null result is
     * appended to modelList. It depends on modelList being loaded, because getById throws
     * otherwise.
     */
    public DownloadTasksManagerModel addTask(String create, String path, String remotePath, String localPath, String size, String time, String thumbUrl, int type ) {
        if(TextUtils.isEmpty(localPath) ||TextUtils.isEmpty(remotePath)) {
            return null;
        }
        int id = FileDownloadUtils.generateId(remotePath, localPath);
        DownloadTasksManagerModel downloadTasksManagerModel = getById(id);
        if (downloadTasksManagerModel != null) {
            return downloadTasksManagerModel;
        }
        else {
            downloadTasksManagerModel = dbController.addTask(create,path, remotePath, localPath, size, time, thumbUrl, type);
            if(downloadTasksManagerModel != null) {
                modelList.add(downloadTasksManagerModel);
            }
            return downloadTasksManagerModel;
        }

    }


    public  interface GetTaskSizeCallback {
        void notFoundDownloadList();
        void callbackDownLoadList(int size, List<DownloadTasksManagerModel> modelList);
    }


    /**
     * Reloads and caches the records. It calls notFoundDownloadList for a null or empty result, or
     * passes the count and the list itself. That list is the same object as modelList, so caller
     * changes affect the cache.
     */
    public  void queryTaskCounts(GetTaskSizeCallback getTaskSizeCallback) {
        Observable.just(dbController.getAllTasks())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((modelList) -> {
                    this.modelList = modelList;
                    if (modelList == null ||modelList.size() <=0) {
                        getTaskSizeCallback.notFoundDownloadList();
                    } else{
                        getTaskSizeCallback.callbackDownLoadList(this.modelList.size(), this.modelList);
                    }
                },throwable ->{
                    throwable.printStackTrace();
                });
    }

    public interface AddDownLoadTaskCallback{
        void addDownLoadTaskSucceess();
    }

    /**
     * Restarts every stored record through the downloader for the chip, checking the chip for each
     * record. An empty result returns quietly. Events from these FileDownloader tasks carry no
     * FileInfoBean.
     */
    public  void resumeAllDownloadTaskList() {
        Observable.just(dbController.getAllTasks())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((modelList) -> {
                    this.modelList = modelList;
                    if (modelList == null || modelList.size() == 0) {
                        return;
                    }
                    for (int i = 0 ; i <this.modelList.size();i++) {
                        DownloadTasksManagerModel model = this.modelList.get(i);
                        if(CameraCompat.getCase().getChip()==Chip.Icatch) {
                            if(iCatchMediaFileDownloader==null) {
                                iCatchMediaFileDownloader = new ICatchMediaFileDownloader();
                                ICatchDownloadCompat compat = new ICatchDownloadCompat();
                                iCatchMediaFileDownloader.setEvent(compat);
                            }
                            iCatchMediaFileDownloader.add(model.getDownloadUrl(), model.getPath());
                        }
                        else{
                            DownLoadUpdateRxEvent downLoadUpdateRxEvent = new DownLoadUpdateRxEvent();
                            MyFileDownloadListener myFileDownloadListener = new MyFileDownloadListener(downLoadUpdateRxEvent);
                            BaseDownloadTask  downloadTask = FileDownloader.getImpl().create(model.getDownloadUrl())
                                    .setPath(model.getPath())
                                    .setCallbackProgressTimes(100)
                                    .setTag(model.getDownloadUrl())
                                    .setListener(myFileDownloadListener);
                            addDownloadTask(downloadTask, model.getDownloadUrl());
                            downloadTask.start();
                        }
                    }
                },throwable ->{
                    throwable.printStackTrace();
                });

    }

    /**
     * Returns false and keeps a single copy if an equal listener is already registered.
     */
    public boolean addPostNotifyDataChangedListener(PostNotifyDataChangedListener postNotifyDataChangedListener) {
        if (postNotifyDataChangedListeners.contains(postNotifyDataChangedListener)) {
            return false;
        }
        postNotifyDataChangedListeners.add(postNotifyDataChangedListener);
        return  true;
    }

    public void removePostNotifyDataChangedListener(PostNotifyDataChangedListener postNotifyDataChangedListener) {
        if (postNotifyDataChangedListeners.contains(postNotifyDataChangedListener)) {
            postNotifyDataChangedListeners.remove(postNotifyDataChangedListener);
        }
    }

    /**
     * True only when statu equals the library's FileDownloadStatus.completed. That constant is
     * separate from the DownLoadStatus codes posted in events.
     */
    public  boolean  isDownloaded(int statu) {
        boolean isDownloaded = (statu == FileDownloadStatus.completed);
        if(isDownloaded) {
            return true ;
        }else return false ;
    }

    /**
     * On an Icatch chip with an existing downloader, looks up the task by local path and returns
     * its status, or 0 if there is no task. With no Icatch downloader yet, or on other chips, asks
     * FileDownloader by id and path.
     */
    public int  getStatus(int id, String path){
        if(CameraCompat.getCase().getChip()==Chip.Icatch){
            if(iCatchMediaFileDownloader!=null) {
                ICatchMediaFileDownloader.Task task = (ICatchMediaFileDownloader.Task)iCatchMediaFileDownloader.getMapStatus().get(path);
                if(task==null){
                    return 0;
                }
                else{
                    return task.getStatus();
                }
            }
        }
        return FileDownloader.getImpl().getStatus(id,path);
    }

    /**
     * The Icatch path resolves the id to a record with getById, which throws if modelList is
     * unloaded, then finds the task by the record's local path. A missing record or task gives 0.
     */
    public long getTotal(int id) {
        if(CameraCompat.getCase().getChip()==Chip.Icatch && iCatchMediaFileDownloader != null) {
            DownloadTasksManagerModel model = getById(id);
            if (model == null) {
                return 0;
            }
            ICatchMediaFileDownloader.Task task = (ICatchMediaFileDownloader.Task) iCatchMediaFileDownloader.getMapStatus().get(model.getPath());
            if (task == null) {
                return 0;
            } else {
                return  task.getTotal();
            }
        }
        return FileDownloader.getImpl().getTotal(id);
    }

    /**
     * Same lookup as getTotal, but returns the bytes received so far.
     */
    public  long getSoFar(int id) {
        if(CameraCompat.getCase().getChip()==Chip.Icatch && iCatchMediaFileDownloader != null) {
            DownloadTasksManagerModel model = getById(id);
            if (model == null) {
                return 0;
            }
            ICatchMediaFileDownloader.Task task = (ICatchMediaFileDownloader.Task) iCatchMediaFileDownloader.getMapStatus().get(model.getPath());
            if (task == null) {
                return 0;
            } else {
                return  task.getSofar();
            }
        }
        return FileDownloader.getImpl().getSoFar(id);
    }

    //内部类实现了FileDownloadListener 抽象其中的方法
    public  class MyFileDownloadListener extends FileDownloadListener {
                  /**
                   * The single event this listener fills and posts for every callback of its task.
                   * For example, speed from the last progress callback is still present after a
                   * pause.
                   */
                  DownLoadUpdateRxEvent downLoadUpdateRxEvent ;

        public MyFileDownloadListener(DownLoadUpdateRxEvent   updateRxEvent) {
            downLoadUpdateRxEvent = updateRxEvent;
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Log.i(TAG, "pending");
            String url = task.getUrl();
            downLoadUpdateRxEvent.setDownloadUrl(url);
            downLoadUpdateRxEvent.setDownLoadStatu(1);
            downLoadUpdateRxEvent.setSoFarBytes(soFarBytes);
            downLoadUpdateRxEvent.setTotalBytes(totalBytes);
            RxBus.getDefault().post(downLoadUpdateRxEvent);
        }

        /**
         * @param task
         * @param soFarBytes   已下载的大小
         * @param totalBytes    总的大小
         */
        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            String url = task.getUrl();
            downLoadUpdateRxEvent.setDownloadUrl(url);
            downLoadUpdateRxEvent.setDownLoadStatu(2);
            downLoadUpdateRxEvent.setSoFarBytes(soFarBytes);
            downLoadUpdateRxEvent.setTotalBytes(totalBytes);
            downLoadUpdateRxEvent.setSpeed(task.getSpeed());
            // Float division keeps the fraction before scaling: 512 of 2048 bytes gives 0.25 * 100
            // = 25. If totalBytes is 0, the int cast turns NaN into 0 and positive infinity into
            // Integer.MAX_VALUE.
            int currentPercent = (int) ((float) soFarBytes / (float) totalBytes * 100);
            downLoadUpdateRxEvent.setFormatPercent(currentPercent);
            RxBus.getDefault().post(downLoadUpdateRxEvent);

        }

        @Override
        protected void completed(BaseDownloadTask task) {
            String url = task.getUrl();
            // Removes the tracked task and its stored record before posting, so a finished file is
            // no longer a stored task.
            removeDownloadTask(url);
            downLoadUpdateRxEvent.setDownloadUrl(url);
            downLoadUpdateRxEvent.setDownLoadStatu(3);

            String downloadFileName = task.getTargetFilePath();
            String filterFilename = task.getFilename();

            Log.i(TAG,"completed : downloadFileName == "+downloadFileName+"   task.getFilename == "+filterFilename);
             RxBus.getDefault().post(downLoadUpdateRxEvent);
            boolean   isImage = false;
            //为了兼容照片
            String[] mimeTypes = null;
            // The suffix checks are case-sensitive: only .JPG marks an image and only .MP4 gets a
            // video MIME type. Any other name scans with null MIME types, and the scanner then
            // infers the type from the extension.
            if (filterFilename.endsWith(".JPG")) {
                mimeTypes = new String[] {
                        "image/jpeg"
                };
                isImage = true;
            }

            if (filterFilename.endsWith(".MP4")) {
                mimeTypes = new String[] {
                        "video/mp4"
                };
            }
            // Posted before the scan starts, so subscribers can receive it before the file is
            // indexed.
            RxBus.getDefault().post(new DownloadFinishTaskRxEvent(filterFilename,isImage));

            // When the scan finishes, the callback broadcasts MEDIA_SCANNER_SCAN_FILE with the URI
            // the scanner returned.
            MediaScannerConnection.scanFile(context, new String[] {
                            downloadFileName
                    }, mimeTypes,
                    (path, uri) -> {
                        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        mediaScanIntent.setData(uri);
                        context .sendBroadcast(mediaScanIntent);
                    });

        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Log.i(TAG, "paused");
            String url = task.getUrl();
            downLoadUpdateRxEvent.setDownloadUrl(url);
            downLoadUpdateRxEvent.setDownLoadStatu(4);
            downLoadUpdateRxEvent.setSoFarBytes(soFarBytes);
            downLoadUpdateRxEvent.setTotalBytes(totalBytes);
            RxBus.getDefault().post(downLoadUpdateRxEvent);

        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            Log.i(TAG, "error");
            e.printStackTrace();
            String url = task.getUrl();
            downLoadUpdateRxEvent.setDownloadUrl(url);
            // Status 5 with the throwable attached. Byte counts and percent keep their earlier
            // values.
            downLoadUpdateRxEvent.setDownLoadStatu(5);
            downLoadUpdateRxEvent.setDownload_Throwable(e);
            RxBus.getDefault().post(downLoadUpdateRxEvent);

        }

         @Override
        protected void warn(BaseDownloadTask task) {
            Log.i(TAG, "warn");
            String url = task.getUrl();
            downLoadUpdateRxEvent.setDownloadUrl(url);
            // Status 6. The library calls warn when a task with the same URL and path is already
            // pending or running.
            downLoadUpdateRxEvent.setDownLoadStatu(6);
            RxBus.getDefault().post(downLoadUpdateRxEvent);

        }
    }

    public  void  resumeDownloadTask(int id ){
        // getById throws while modelList is unloaded. An unknown id yields null, which the
        // overload below rejects with a RuntimeException.
        resumeDownloadTask(getById(id));
    }

    /**
     * On an Icatch chip, queues the record's URL and local path. Otherwise it builds and starts a
     * FileDownloader task with a new event and listener, which overwrites any tracked task for
     * that URL.
     */
    public  void  resumeDownloadTask(DownloadTasksManagerModel downloadTasksManagerModel ) {
        if(downloadTasksManagerModel ==null) {
            throw  new  RuntimeException("resumeDownloadTask error! downloadID is not found in modelList");
        }
        if(CameraCompat.getCase().getChip()==Chip.Icatch){
            if(iCatchMediaFileDownloader==null) {
                iCatchMediaFileDownloader = new ICatchMediaFileDownloader();
                ICatchDownloadCompat compat = new ICatchDownloadCompat();
                iCatchMediaFileDownloader.setEvent(compat);
            }
            iCatchMediaFileDownloader.add(downloadTasksManagerModel.getDownloadUrl(), downloadTasksManagerModel.getPath());
        }
        else {
            DownLoadUpdateRxEvent downLoadUpdateRxEvent = new DownLoadUpdateRxEvent();
            MyFileDownloadListener myFileDownloadListener = new MyFileDownloadListener(downLoadUpdateRxEvent);
            BaseDownloadTask downloadTask = FileDownloader.getImpl().create(downloadTasksManagerModel.getDownloadUrl())
                    .setPath(downloadTasksManagerModel.getPath())
                    .setCallbackProgressTimes(100)
                    .setTag(downloadTasksManagerModel.getDownloadUrl())
                    .setListener(myFileDownloadListener);
            addDownloadTask(downloadTask, downloadTasksManagerModel.getDownloadUrl());
            downloadTask.start();
        }
    }


    /**
     * On an Icatch chip, this cancels all Icatch downloads, not just the given record. On other
     * chips it pauses the one FileDownloader task with the record's id.
     */
    public  void pauseDownloadTask(DownloadTasksManagerModel downloadTasksManagerModel ) {
        if(CameraCompat.getCase().getChip()==Chip.Icatch){
            if(iCatchMediaFileDownloader==null) {
                iCatchMediaFileDownloader = new ICatchMediaFileDownloader();
                ICatchDownloadCompat compat = new ICatchDownloadCompat();
                iCatchMediaFileDownloader.setEvent(compat);
            }
            iCatchMediaFileDownloader.cancel();
        }
        else
         FileDownloader.getImpl().pause(downloadTasksManagerModel.getId());
    }

}
