/*
 * Shows files passed in through the intent as full-screen pages that swipe sideways, one page per
 * file, with an "n of total" title. Each page change goes through onSelected, which sets
 * currentItem and fileInfoBean and shows the download button only when no file of the same name
 * exists in the Obtafen folder. The bottom menu calls back for delete, share and download, and
 * download asks for storage permission before it queues the task. recvRxEvents applies download
 * progress to matching items and marks the current file local when its download finishes. A
 * successful delete removes the current item and closes the screen once the list is empty.
 */
package com.obtafen.actioncamera.ui.mypreview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.compat.ui.camera.album.MediaFileDelete;
import com.obtafen.actioncamera.dialogFactory.DialogManager;
import com.obtafen.actioncamera.rxEvents.NotifyDeleteCameraFilesSuc;
import com.obtafen.actioncamera.rxEvents.NotifyDeleteLocalFilesSuc;
import com.obtafen.actioncamera.rxEvents.NotifyDownloadTaskRuning;
import com.obtafen.actioncamera.rxEvents.NotifyUserShareDownloadFiles;
import com.obtafen.coreManager.Chip;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.obtafen.coreManager.callback.GalleryEditMenuListener;
import com.obtafen.coreManager.dataModel.FileInfoBean;
import com.obtafen.coreManager.fileDownloadManager.DownLoadUpdateRxEvent;
import com.obtafen.coreManager.fileDownloadManager.DownloadFinishTaskRxEvent;
import com.obtafen.coreManager.fileDownloadManager.DownloadTasksManager;
import com.obtafen.coreManager.user.CameraUserManager;
import com.obtafen.coreManager.widget.GalleryEditMenu;
import com.talbelia.apemancore.listener.OnViewPagerListener;
import com.talbelia.apemancore.rv.ViewPagerLayoutManager;
import com.talbelia.apemancore.utils.FileTools;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.utils.BarModeColorUtils;
import com.talbelia.fastdev.utils.FileUtil;
import com.talbelia.fastdev.widget.toast.ToastHelper;
import com.talbelia.rxhttp.rx.RxBus;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import m.mifan.acase.core.CameraCompat;

/**
 * Acts as listener both for the title bar's back event and for the bottom edit menu's delete,
 * share and download clicks.
 */
public class MyMultFilePreviewActivity extends BaseCoreActivity implements TitleBarView.TitleBarEventsListenter,
        GalleryEditMenuListener {
    public static final String TAG = "MyMultFilePreviewActivity";

    /**
     * @param context         上下文
     * @param fileInfoList    图片路径的数据源
     * @param currentPosition 当前view的position
     */
    public static void startMyMultFilePreviewActivity(Context context, List<FileInfoBean> fileInfoList, int currentPosition, boolean isLocalFileActivity) {
        Intent intent = new Intent(context, MyMultFilePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("imageInfoList", (Serializable) fileInfoList);
        bundle.putInt("currentItem", currentPosition);
        bundle.putBoolean("isLocalAlbum", isLocalFileActivity);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    /**
     * Index of the page on screen. It is set from the intent and then by every onSelected call.
     */
    private int currentItem;
    /**
     * This activity's own list, filled from the intent. Deletes shrink it, and the adapter is
     * built on it.
     */
    private List<FileInfoBean> imageInfoList = new ArrayList<>();
    private TitleBarView titlebar;
    private RecyclerView rv_preview;
    private String currentItemOriginPathUrl = "";
    private GalleryEditMenu galleryEditMenu;
    /**
     * Item on the current page, set only in onSelected. Delete, share and download act on it
     * alone.
     */
    private FileInfoBean fileInfoBean;
    private View rootView;
    /**
     * Created on the first camera-side delete and then kept for later deletes.
     */
    private MediaFileDelete mMediaFileDelete;
    private MyMultFilePreviewAdapter filePreviewAdapter;
    /**
     * Chooses how onDeleteClick deletes: true builds content URIs for local files, false treats
     * the item as stored on the camera.
     */
    private boolean isLocalAlbum = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @SuppressLint("InlinedApi")
    private void setContentLater() {
        // Lollipop and later get a transparent status bar drawn over a full-screen layout. KitKat
        // only gets the translucent flag, and older versions are left unchanged.
        final int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The translucent flag is cleared so the transparent colour set below is what shows.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(0x80000000);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    @Override
    protected void renderTheme() {
        // Status bar text colour follows the theme's dark or light choice.
        BarModeColorUtils.setStatusTextColor(themeFactory.getStatuBarUseDart(), activity);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        titlebar = findViewById(R.id.titlebar);
        rv_preview = findViewById(R.id.rv_preview);
        galleryEditMenu = findViewById(R.id.albumBottomMenu);
        // Routes the menu's delete, share and download clicks to this activity.
        galleryEditMenu.setMenuListener(this);
        rootView = findViewById(R.id.rootView);
        swipeBack(false);
        setContentLater();

        titlebar.setTitleBarEventsListenter(this);

        Bundle bundle = getIntent().getExtras();
        // The list must be filled before the get below. An empty list or an out-of-range
        // currentItem throws here.
        imageInfoList.addAll((List<FileInfoBean>) bundle.getSerializable("imageInfoList"));
        currentItem = bundle.getInt("currentItem");
        isLocalAlbum = bundle.getBoolean("isLocalAlbum");
        currentItemOriginPathUrl = imageInfoList.get(currentItem).getOriginFileUrl();
        // The position shown starts at one, so currentItem 0 in a list of 5 passes "1" and "5" to
        // the indicator format.
        titlebar.setTitle(String.format(getString(R.string.indicator), currentItem + 1 + "", imageInfoList.size() + ""));


        filePreviewAdapter = new MyMultFilePreviewAdapter(imageInfoList, context);
        rv_preview.setHasFixedSize(true);

        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(this, RecyclerView.HORIZONTAL);
        rv_preview.setLayoutManager(layoutManager);
        rv_preview.setAdapter(filePreviewAdapter);
        // Jumps straight to the chosen page. fileInfoBean stays null until onInitComplete runs
        // onSelected.
        rv_preview.scrollToPosition(currentItem);
        ((SimpleItemAnimator) rv_preview.getItemAnimator()).setSupportsChangeAnimations(false);

        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Posted to the handler so the first selection runs after the current layout pass.
                // It also sets up the download button for the starting page.
                weakHandler.post(() -> {
                    onSelected(currentItem);
                });
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {

            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Every swipe goes through onSelected, which keeps the title, fileInfoBean and the
                // button in step.
                onSelected(position);
            }
        });


    }

    @Override
    public void recvRxEvents(Object event) {
        // Progress events match items by origin URL. Every matching item gets the new percent and
        // status, and only its row is redrawn.
        if (event instanceof DownLoadUpdateRxEvent) {
            DownLoadUpdateRxEvent downLoadUpdateRxEvent = (DownLoadUpdateRxEvent) event;
            String downloadUrl = downLoadUpdateRxEvent.getDownloadUrl();
            int formatPercent = downLoadUpdateRxEvent.getFormatPercent();
            int downLoadStatu = downLoadUpdateRxEvent.getDownLoadStatu();
            for (int i = 0; i < imageInfoList.size(); i++) {
                Object item = imageInfoList.get(i);

                if (item instanceof FileInfoBean) {//image
                    FileInfoBean fileInfoBean = (FileInfoBean) item;
                    String downPath = fileInfoBean.getOriginFileUrl();
                    if (downPath.equals(downloadUrl)) {
                        fileInfoBean.setDownload_progress(formatPercent);
                        // Status codes 1, 2, 4 and 6 set the item's download flag, and any other
                        // code clears it.
                        if (downLoadStatu == 1 || downLoadStatu == 2
                                || downLoadStatu == 4 || downLoadStatu == 6) {
                            fileInfoBean.setDownload(true);
                        } else {
                            fileInfoBean.setDownload(false);
                        }
                        fileInfoBean.setDownLoadStatus(downLoadStatu);
                        filePreviewAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
        if (event instanceof DownloadFinishTaskRxEvent && fileInfoBean != null) {
            DownloadFinishTaskRxEvent finishTaskRxEvent = (DownloadFinishTaskRxEvent) event;
            String fileName = finishTaskRxEvent.fileName;
            // fileInfoBean is set only in onSelected; an event that arrives before the first
            // selection is skipped, and onSelected checks for the local copy later.
            String curFileName = FileTools.getFileName(fileInfoBean.getPath());
            Log.i(TAG, "downloadedFilename : " + fileName + " cur position fileName:" + curFileName);
            // Only the item on screen is checked, by comparing file names. A finished download for
            // another page leaves that item unchanged until it is selected.
            if (curFileName.equals(fileName)) {
                galleryEditMenu.iv_download.setEnabled(false);
                galleryEditMenu.iv_download.setVisibility(View.GONE);
                fileInfoBean.setLocal(true);
                // Points the item at its saved copy, built the same way as the path onSelected
                // checks. A full refresh then redraws the page from that path.
                String obtafenFilesPath = FileUtil.getSDCARDPath() + "/Obtafen/";

                String filePath = obtafenFilesPath + "/" + curFileName;
                fileInfoBean.setPath(filePath);
                filePreviewAdapter.notifyDataSetChanged();
            }
        }

        if (event instanceof NotifyUserShareDownloadFiles) {
            // Passes share requests for downloaded files to the user manager, whatever the current
            // page.
            CameraUserManager.getDefault().doShareCacheWillLocalFiles();
        }
    }


    @Override
    public void onBackPressed() {
        // Back goes through finish so the fade transition applies.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after each finish, including the one after the last item is deleted, so closing
        // always fades.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void backEvent() {
        finish();
    }

    @Override
    public void rightIconEvent() {

    }


    private void downloadCurrentFile() {
        // The current item is wrapped in a one-element list because the manager takes a list. The
        // manager's onCreate is called before each add.
        ArrayList<FileInfoBean> downloadInfoBeans = new ArrayList<>();
        downloadInfoBeans.add(fileInfoBean);
        DownloadTasksManager instance = DownloadTasksManager.getInstance();
        instance.onCreate();
        instance.addDownloadTaskList(downloadInfoBeans, () -> {
            // The callback posts a bus event once the manager accepts the task.
            RxBus.getDefault().post(new NotifyDownloadTaskRuning());//通知有新的下载任务开始运行了
        });
    }


    private void onSelected(int position) {
        // Page change entry point from the pager listener, from onInitComplete and from
        // updateDeleteSuccess. It resets the title, fileInfoBean and the download button.
        currentItem = position;
        String indicator = String.format(getString(R.string.indicator), currentItem + 1 + "", imageInfoList.size() + "");
        if (titlebar != null) {
            titlebar.setTitle(indicator);
        }
        // Throws if position is out of range. updateDeleteSuccess clamps the index before it calls
        // here.
        fileInfoBean = imageInfoList.get(position);
        String filePath = fileInfoBean.getPath();
        // Only the last path segment is kept, so a local copy counts as present when a file of
        // that name exists under the Obtafen folder. A file with the same name from another source
        // also hides the download button.
        String[] splitStr = filePath.split("/");
        String name = splitStr[splitStr.length - 1];
        String obtafenFilesPath = FileUtil.getSDCARDPath() + "/Obtafen/";
        // The folder string already ends in "/", so the result holds a double slash, as in
        // ".../Obtafen//a.jpg". It is built the same way as in the download-finished branch, so the
        // two paths stay alike.
        filePath = obtafenFilesPath + "/" + name;
        if (FileUtil.isFileExist(filePath)) {
            currentItemOriginPathUrl = filePath;
            galleryEditMenu.iv_download.setVisibility(View.GONE);
        } else {
            currentItemOriginPathUrl = fileInfoBean.getOriginFileUrl();
            // Enabled again here because the download-finished branch disables the button for a
            // page that became local.
            galleryEditMenu.iv_download.setEnabled(true);
            galleryEditMenu.iv_download.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDeleteClick() {

        // Only the current item is deleted. It is still wrapped in a list for the delete helpers.
        ArrayList<FileInfoBean> fileInfoBeans = new ArrayList<>();
        fileInfoBeans.add(fileInfoBean);
        ArrayList<Uri> uris = null;
        boolean cameraContent = false, localContent = false;
        // In the local album the origin URL is used as a file path, and a content URI is built for
        // it under the "<applicationID>.fileprovider" authority.
        if (isLocalAlbum) {
            cameraContent = false;
            localContent = true;
            uris = new ArrayList<>();
            for (FileInfoBean fileInfoBean : fileInfoBeans) {
                String toShareC = fileInfoBean.getOriginFileUrl();
                String authority = themeFactory.getApplicationID() + ".fileprovider";
                File file = new File(toShareC);
                Uri uri = FileProvider.getUriForFile(context, authority, file);
                uris.add(uri);
            }
        } else {
            cameraContent = true;
            localContent = false;
        }
        // Camera files go to MediaFileDelete unless the camera reports Chip.None. Local files, and
        // camera files with no chip, take the dialog path below.
        if (cameraContent && CameraCompat.getCase().getChip() != Chip.None) {
            if (mMediaFileDelete == null) {
                mMediaFileDelete = new MediaFileDelete(this, this);
            }
            mMediaFileDelete.delete(getSupportFragmentManager(), fileInfoBeans, arrayList -> {
                // Other screens hear about the delete through the bus before this screen updates
                // its own list.
                RxBus.getDefault().post(new NotifyDeleteCameraFilesSuc(false, (ArrayList) arrayList));
                updateDeleteSuccess();
                return null;
            });
        } else {
            DialogManager dialogManager = new DialogManager();
            dialogManager.showDeleteCameraFilesDialog(context, fileInfoBeans, cameraContent, localContent, uris, getSupportFragmentManager(),
                    false, new DialogManager.DeleteFileStatuListener() {
                        @Override
                        public void updateDeleteCameraFilesSuccess(ArrayList<String> arrayList) {
                            RxBus.getDefault().post(new NotifyDeleteCameraFilesSuc(false, arrayList));
                            updateDeleteSuccess();
                        }

                        @Override
                        public void updateDeleteLocalFilesSuccess(ArrayList<String> arrayList) {
                            RxBus.getDefault().post(new NotifyDeleteLocalFilesSuc(false, arrayList));
                            updateDeleteSuccess();
                        }

                        @Override
                        public void doAddDispose(Disposable disposable) {
                            // Lets the dialog tie its work to this activity's disposables.
                            MyMultFilePreviewActivity.this.addDispose(disposable);
                        }
                    });
        }
    }

    private void updateDeleteSuccess() {
        // Assumes currentItem still names the deleted item. An empty list closes the screen, and
        // removing the last item moves back one.
        imageInfoList.remove(currentItem);
        if (imageInfoList.size() == 0) {
            finish();
            return;
        }
        // With 3 items and currentItem 2, deleting leaves size 2, so currentItem becomes 1.
        // Deleting index 0 keeps currentItem at 0, which now shows the former second item.
        if (currentItem == imageInfoList.size()) {
            currentItem = currentItem - 1;
        }
        onSelected(currentItem);
        // The full refresh runs after onSelected so the pages match the shortened list.
        filePreviewAdapter.notifyDataSetChanged();
    }


    @Override
    public void onShareClick() {
        ArrayList<FileInfoBean> fileInfoBeans = new ArrayList<>();
        fileInfoBeans.add(fileInfoBean);
        DialogManager dialogManager = new DialogManager();
        // Shares only the current item. The completion callback does nothing.
        dialogManager.showShareDialog(context, fileInfoBeans, getSupportFragmentManager(), () -> {
        });

    }

    @Override
    public void onDownloadClick() {
        // Downloads at once when the permission is already held. After an earlier refusal the
        // request is replaced by a toast, and otherwise the system prompt is shown with request
        // code 200.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastHelper.showShort(context, context.getResources().getString(R.string.refused_permission_download_failed));
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        200);
            }
        } else {
            downloadCurrentFile();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 200. Since that request names one permission, the loop
        // normally runs once and downloads at most once.
        switch (requestCode) {
            case 200:
                for (int i = 0; i < permissions.length; i++) {
                    int curResult = grantResults[i];
                    if (curResult == PackageManager.PERMISSION_GRANTED) {
                        downloadCurrentFile();
                    } else {
                        ToastHelper.showShort(context, context.getResources().getString(R.string.refused_permission_download_failed));
                    }
                }
                break;
        }
    }


    @Override
    public void beforeSetContent() {

    }

    @Override
    public void render() {


    }

    @Override
    public void netDisConnected() {

    }

    @Override
    public void netReConnected(int reConnectTimes, String err_msg) {

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        // Layout that must contain the titlebar, rv_preview, albumBottomMenu and rootView ids that
        // initView looks up.
        return R.layout.activity_preview_rv;
    }

    @Override
    public Object initPresenter() {
        // No presenter is used, so null is returned.
        return null;
    }


}
