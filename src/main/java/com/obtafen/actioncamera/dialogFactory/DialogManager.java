/*
 * Builds and shows the app's dialogs for deleting files, sharing files and two reminder screens,
 * each one through a dialog builder on a FragmentManager. Deleting starts with a confirmation. It
 * then either sends one camera CGI delete request per selected file and merges their answers, or
 * removes local album entries by URI. Either way it drives a progress bar and reports results
 * through DeleteFileStatuListener. Sharing checks which selected files already exist in the local
 * Obtafen album folder, then either opens the share sheet at once or offers to download the rest
 * first. The two static methods take the current activity from ActivityManageHelper.
 */
package com.obtafen.actioncamera.dialogFactory;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.helper.FileAddDelUpdateSystemAlbumHelper;
import com.obtafen.actioncamera.ui.user.activity.ApplyWarrantyActivity;
import com.obtafen.coreManager.ThemeBuilder;
import com.obtafen.coreManager.dataModel.FileInfoBean;
import com.obtafen.coreManager.fileDownloadManager.DownloadTasksManager;
import com.obtafen.coreManager.hisi.Hi3559ComnCGIManager;
import com.obtafen.coreManager.user.CameraUserManager;
import com.talbelia.apemancore.utils.ShareManager;
import com.talbelia.fastdev.helper.ActivityManageHelper;
import com.talbelia.fastdev.utils.FileUtil;
import com.ly.genjidialog.GenjiDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class DialogManager {
    private String TAG = "DialogManager";
    /**
     * Receives the results of the delete dialog, so the screen that opened it can update its
     * camera and local file lists.
     */
    public  interface DeleteFileStatuListener {

        /**
         * Gets the bare names (text after the last slash) of camera files whose delete request
         * answered "Success"; the list is empty when no camera file was deleted.
         */
        void updateDeleteCameraFilesSuccess(ArrayList<String> deleteFilesName);

        /**
         * Gets the names of the local album files removed; it is called from the album helper's
         * completion callback.
         */
        void updateDeleteLocalFilesSuccess(ArrayList<String> deleteFilesName);

        /**
         * Gets the subscription of the batched camera delete requests right after subscribing, so
         * the caller can dispose it.
         */
        void doAddDispose(Disposable disposable);
    }
    //删除相机文件或本地相册文件
    public void showDeleteCameraFilesDialog(Context context,
                                            ArrayList<FileInfoBean> itemSelectTreeSet,
                                            boolean isdeleteCameraFile,
                                            boolean needDeleteLocal,
                                            ArrayList<Uri> justLocalFilesFromLocalAlbum,
                                            FragmentManager fragmentManager, boolean actionInfo, DeleteFileStatuListener deleteFileStatuListener) {
        // The camera-file wording is the default; a non-null URI list means the call comes from
        // the local album, so the local wording is used instead.
        String tipsDeleteFileContent = context.getString(R.string.tips_delete_camera_sd_file);
        if (justLocalFilesFromLocalAlbum != null) {
            tipsDeleteFileContent = context.getString(R.string.tips_delete_local_sd_file);
        }
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one. Each delayed post keeps the final status text on screen for one second
        // before the dialog closes.
        Handler handler = new Handler();
        String finalTipsDeleteFileContent = tipsDeleteFileContent;
        // Delete is the left button and cancel is the right. With setDismiss(false), each action
        // closes the dialog itself through shaomiDialog.dismiss().
        ShowTipsDialog.Builder builder = new ShowTipsDialog.Builder()
                .setContext(context).setTitle(null)
                .setTips_content(finalTipsDeleteFileContent)
                .setLeftActionText(context.getString(R.string.delete))
                .setRightActionText(context.getString(R.string.cancel))
                .setLeftActionText_color(R.color.theme_hint_text_color)
                .setRightActionText_color(R.color.theme_text_color)
                .setDismiss(false).setFragmentManager(fragmentManager)
                .setTipsDialogEventsListener(new ShowTipsDialog.TipsDialogEventsListener() {
                    @Override
                    public void onLeftAction(GenjiDialog shaomiDialog, ShowTipsDialog frag) {
                        frag.tv_content.setText(context.getString(R.string.tips_deleting));
                        // Hiding the buttons keeps delete from being pressed again while the
                        // requests run; the progress bar starts at 30 of 100.
                        frag.group_button.setVisibility(View.GONE);
                        frag.labProgressLayout.setVisibility(View.VISIBLE);
                        frag.labProgressLayout.setMaxProgress(100);

                        frag.labProgressLayout.setCurrentProgress(30);

                        // The camera path runs only when isdeleteCameraFile is true; otherwise
                        // only the local album URIs are handled.
                        if (isdeleteCameraFile) {
                            // One request per selected file, stored at the same index as its file
                            // so that the zipped results line up with itemSelectTreeSet.
                            Observable<ResponseBody>[] observableSoures = new Observable[itemSelectTreeSet.size()];
                            //先获取所有需要删除的文件Path
                            for (int i = 0; i < itemSelectTreeSet.size(); i++) {
                                FileInfoBean fileInfoBean = itemSelectTreeSet.get(i);
                                String path = fileInfoBean.getPath();
                                Observable<ResponseBody> observable = Hi3559ComnCGIManager.getInstance().getDeleteFileObservable(path);
                                observableSoures[i] = observable;
                            }
                            // zipArray waits until every request has emitted once, then passes all
                            // response bodies in source order. With delayErrors false, the first
                            // failing request sends the whole batch to the error handler instead.
                            Observable<List<Boolean>> resultObservable = Observable.zipArray(objects -> {
                                //将每一个观察者的运行结果收集起来
                                List<Boolean> result = new ArrayList<>();
                                for (int i = 0; i < objects.length; i++) {
                                    ResponseBody responseBody = ((ResponseBody) objects[i]);
                                    try {
                                        // string() reads and closes the body. Only an exact
                                        // "Success" reply counts, and a read error counts as
                                        // failure for that file; for example, bodies "Success" and
                                        // "Fail" give [true, false].
                                        String resultData = responseBody.string();
                                        if (resultData.equals("Success")) {
                                            result.add(new Boolean(true));
                                        } else {
                                            result.add(new Boolean(false));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        result.add(new Boolean(false));
                                    }
                                }
                                return result;
                            }, false, Observable.bufferSize(), observableSoures);

                            // Requests run on the io scheduler and results are handled on the main
                            // thread, where the dialog views may be changed.
                            Disposable disposable = resultObservable.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(booleans -> {
                                        // A single true is enough to report the selected files
                                        // whose camera deletion succeeded.
                                        if (booleans.contains(new Boolean(true))) {
                                            // The success text stays up for one second, and only
                                            // then are the names reported and the dialog closed.
                                            frag.tv_content.setText(context.getString(R.string.tips_delete_success));
                                            frag.labProgressLayout.setCurrentProgress(100);
                                            handler.postDelayed(() -> {
                                                ArrayList<String> deleteFilesName = new ArrayList<>();
                                                // Only indexes whose result is true are reported;
                                                // for example, paths "/DCIM/a.MP4" and "/DCIM/b.MP4"
                                                // with results [true, false] give ["a.MP4"].
                                                for (int i = 0; i < itemSelectTreeSet.size(); i++) {
                                                    if (!booleans.get(i)) {
                                                        continue;
                                                    }
                                                    FileInfoBean fileInfoBean = itemSelectTreeSet.get(i);
                                                    String path = fileInfoBean.getPath();
                                                    // The text after the last slash is the file name,
                                                    // the same key used to find files in the local album
                                                    // folder.
                                                    String[] strings = path.split("/");
                                                    String realFileName = strings[strings.length - 1];
                                                    deleteFilesName.add(realFileName);
                                                }
                                                deleteFileStatuListener.updateDeleteCameraFilesSuccess(deleteFilesName);
                                                shaomiDialog.dismiss();
                                            }, 1000);
                                        } else {
                                            if (needDeleteLocal) {
                                                //删除本地相册中已有的同名文件
                                                frag.labProgressLayout.setCurrentProgress(80);
                                                // Local copies are looked up by camera file name in
                                                // the Obtafen folder, and only files that exist
                                                // there are passed on; for example, "/DCIM/a.MP4"
                                                // maps to FileUtil.getSDCARDPath() +
                                                // "/Obtafen/a.MP4".
                                                String localAlbumDir = FileUtil.getSDCARDPath() + "/Obtafen/";
                                                ArrayList<String> willDelFilePaths = new ArrayList<>();
                                                ArrayList<String> willDelFileNames = new ArrayList<>();
                                                for (FileInfoBean fileInfoBean : itemSelectTreeSet) {
                                                    String path = fileInfoBean.getPath();
                                                    String[] strings = path.split("/");
                                                    String realFileName = strings[strings.length - 1];

                                                    String localFilePath = localAlbumDir + realFileName;
                                                    if (new File(localFilePath).exists()) {
                                                        willDelFilePaths.add(localFilePath);
                                                        willDelFileNames.add(realFileName);
                                                    }
                                                }
                                                // Completion arrives through the helper's callback,
                                                // which sets the success text and reports the
                                                // collected names rather than the URIs it receives.
                                                FileAddDelUpdateSystemAlbumHelper.updateDeleteSuccessByAbsFilePaths(context, willDelFilePaths, uris -> {
                                                    frag.tv_content.setText(context.getString(R.string.tips_delete_success));
                                                    frag.labProgressLayout.setCurrentProgress(100);
                                                    deleteFileStatuListener.updateDeleteLocalFilesSuccess(willDelFileNames);
                                                });
                                                // Runs after one second whether or not the local
                                                // deletion has finished; no file was deleted from
                                                // the camera, so the camera list is empty.
                                                handler.postDelayed(() -> {
                                                    deleteFileStatuListener.updateDeleteCameraFilesSuccess(new ArrayList<>());
                                                    shaomiDialog.dismiss();
                                                }, 1000);
                                            } else {
                                                // When local deletion is not wanted, the failure
                                                // is shown and no file is reported as deleted.
                                                frag.tv_content.setText(context.getString(R.string.tips_delete_failed));
                                                handler.postDelayed(() -> {
                                                    deleteFileStatuListener.updateDeleteCameraFilesSuccess(new ArrayList<>());
                                                    shaomiDialog.dismiss();
                                                }, 1000);
                                            }
                                        }
                                    }, throwable -> {
                                        //CGI请求出错，提示用户删除失败
                                        throwable.printStackTrace();
                                        frag.tv_content.setText(context.getString(R.string.tips_delete_failed));
                                        // In this branch the listener is not called, so the
                                        // caller's lists stay as they were and only the failure
                                        // text is shown.
                                        handler.postDelayed(() -> {
                                            shaomiDialog.dismiss();
                                        }, 1000);
                                    });
                            deleteFileStatuListener.doAddDispose(disposable);
                        } else {
                            if (needDeleteLocal) {
                                if ((justLocalFilesFromLocalAlbum != null)) {
                                    // Local-only path: files are deleted by the URIs handed in
                                    // from the album, with progress at 60 of 100. The dialog
                                    // closes after one second whether or not the helper has called
                                    // back.
                                    frag.labProgressLayout.setCurrentProgress(60);
                                    FileAddDelUpdateSystemAlbumHelper.updateDeleteSuccessByFilesUri(context, justLocalFilesFromLocalAlbum, fileNames -> {
                                        frag.tv_content.setText(context.getString(R.string.tips_delete_success));
                                        frag.labProgressLayout.setCurrentProgress(100);
                                        deleteFileStatuListener.updateDeleteLocalFilesSuccess(fileNames);
                                    });
                                    handler.postDelayed(() -> {
                                        shaomiDialog.dismiss();
                                    }, 1000);
                                }
                            }
                        }
                    }
                    @Override
                    public void onRightAction(GenjiDialog shaomiDialog, ShowTipsDialog frag) {
                        shaomiDialog.dismiss();
                    }
                });
        ShowTipsDialog showTipsDialog = builder.create();
        showTipsDialog.show();
    }

    /**
     * Lets the share dialog tell its caller that downloads were queued.
     */
    public interface ShareActionCallback{
        void updateDownloadBadgeAndCancelEditIfNeed();
    }
    /**
     * Shares only files already on the phone. A selected file counts as downloaded when a file
     * with the same name exists in the local Obtafen folder, and its URI comes from the
     * FileProvider authority built from the application ID plus ".fileprovider".
     */
    public void showShareDialog(Context context,
                                ArrayList<FileInfoBean> selectedFiles,
                                FragmentManager fragmentManager, ShareActionCallback shareActionCallback) {
        ArrayList<Uri> shareUris = new ArrayList<>();
        ArrayList<String> sharePaths = new ArrayList<>();
        ArrayList<FileInfoBean> unDownloadedFiles = new ArrayList<>();
        String localDir = FileUtil.getSDCARDPath() + "/Obtafen/";
        for (FileInfoBean fileInfoBean : selectedFiles) {
            String path = fileInfoBean.getPath();
            String[] split = path.split("/");
            String realFileName = split[split.length - 1];
            String localFilePath = localDir + realFileName;
            File localFile = new File(localFilePath);
            if (localFile.exists()) {
                Uri localFileUri = FileProvider.getUriForFile(context, ThemeBuilder.Companion.getInstance().getApplicationID() + ".fileprovider", localFile);
                shareUris.add(localFileUri);
                sharePaths.add(localFilePath);
            } else {
                unDownloadedFiles.add(fileInfoBean);
            }
        }
        // If every selected file is local, the share sheet opens at once on the current activity.
        // With an empty selection both sizes are zero, so this branch is taken too.
        if (shareUris.size() == selectedFiles.size()) {
            ShareManager.getInstance().openShare(ActivityManageHelper.getInstance().currentActivity(), shareUris);
        } else {
            if (shareUris.size() > 0) {
                // Stores the paths that are already local in CameraUserManager before offering the
                // download; nothing is stored when none of them are local.
                CameraUserManager.getDefault().cacheWillShareLocalFiles(sharePaths);
            }
            // The title counts every selected file, since undownloaded plus local always equals
            // selectedFiles.size(); for example, 3 local and 2 missing give 5.
            new ShowTipsDialog.Builder()
                    .setContext(context).setTitle(context.getString(R.string.tips_share_camera_file) + " " + (unDownloadedFiles.size() + shareUris.size()) + " " + context.getString(R.string.file)).setShowTitle(true)
                    .setTips_content(context.getString(R.string.tips_download_share))
                    .setContentGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
                    .setLeftActionText(context.getString(R.string.download_to_share))
                    .setRightActionText(context.getString(R.string.cancel))
                    .setLeftActionText_color(R.color.theme_hint_text_color)
                    .setRightActionText_color(R.color.theme_text_color)
                    .setDismiss(false).setFragmentManager(fragmentManager)
                    .setTipsDialogEventsListener(new ShowTipsDialog.TipsDialogEventsListener() {
                        @Override
                        public void onLeftAction(GenjiDialog shaomiDialog, ShowTipsDialog frag) {
                            DownloadTasksManager instance = DownloadTasksManager.getInstance();
                            // onCreate() runs on the shared manager before queuing, and then the
                            // missing files are added as one list. The callback stores them for
                            // sharing and asks the caller to refresh its badge.
                            instance.onCreate();
                            instance.addDownloadTaskList(unDownloadedFiles, () -> {
                                CameraUserManager.getDefault().cacheWillShareUnDownloadFiles(unDownloadedFiles);
                                shareActionCallback.updateDownloadBadgeAndCancelEditIfNeed();
                            });
                            // The dialog closes at once without waiting for the downloads.
                            shaomiDialog.dismiss();
                        }

                        @Override
                        public void onRightAction(GenjiDialog shaomiDialog, ShowTipsDialog frag) {
                            shaomiDialog.dismiss();
                        }
                    }).create().show();
        }

    }

    /**
     * Shows SupportRemindDialog over the current activity, which must be an AppCompatActivity or
     * the cast fails. Dismiss is true and the events listener does nothing.
     */
    public static void showSupportDeviceDialog() {
        AppCompatActivity appCompatActivity = (AppCompatActivity) ActivityManageHelper.getInstance().currentActivity();
        FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();
        SupportRemindDialog.Builder builder = new SupportRemindDialog.Builder()
                .setContext(appCompatActivity.getBaseContext())
                .setDismiss(true).setFragmentManager(fragmentManager)
                .setTipsDialogEventsListener((shaomiDialog, frag) -> {
                }
                );
        SupportRemindDialog supportRemindDialog = builder.create();
        supportRemindDialog.show();
    }

    /**
     * Shows DoWarrantyDialog over the current AppCompatActivity. Because dismiss is false, the
     * "now" action closes the dialog itself after starting ApplyWarrantyActivity, while "after"
     * relies on DoWarrantyDialog closing before it calls back.
     */
    public static void showWarrantlyDialog() {
        AppCompatActivity appCompatActivity = (AppCompatActivity) ActivityManageHelper.getInstance().currentActivity();
        FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();
        new DoWarrantyDialog.Builder().setContext(appCompatActivity.getBaseContext()).setDismiss(false).setFragmentManager(fragmentManager).setEventsListener(new DoWarrantyDialog.EventsListener() {
            @Override
            public void doNowAction(GenjiDialog shomiDialog, DoWarrantyDialog frag) {
                ApplyWarrantyActivity.startApplyWarrantyActivity(ActivityManageHelper.getInstance().currentActivity());
                shomiDialog.dismiss();
            }

            @Override
            public void doAfter(GenjiDialog shomiDialog, DoWarrantyDialog frag) {

            }
        }).create().show();

    }
}
