/*
 * Hosts the local album (page 0) and camera album (page 1) child fragments in a non-swipeable
 * ViewPager and drives both from one title bar. The title drop-down switches pages through an
 * album selection dialog. The right icon toggles a separate edit mode per page; outside
 * isFromActivity mode, edit mode also hides the spacer and MainActivity's bottom tabs. A badge on
 * a title bar icon shows the download task count, refreshed from render() and from RxBus events.
 * When a download finishes, its file moves from the cached list of camera files waiting to be
 * shared to the cached local share list, and sharing starts once the waiting list is empty.
 */
package com.obtafen.actioncamera.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Space;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.rxEvents.NotifyDownloadTaskRuning;
import com.obtafen.actioncamera.rxEvents.NotifyUserShareDownloadFiles;
import com.obtafen.actioncamera.ui.cameraAlbum.activity.DownloadListActivity;
import com.obtafen.actioncamera.ui.cameraAlbum.fragment.CameraAlbumGroupCoreFragment;
import com.obtafen.actioncamera.ui.localAlbum.fragment.LocalAlbumGroupFragment;
import com.obtafen.actioncamera.ui.main.MainActivity;
import com.obtafen.coreManager.base.BaseCoreFragment;
import com.obtafen.coreManager.dataModel.FileInfoBean;
import com.obtafen.coreManager.fileDownloadManager.DownloadFinishTaskRxEvent;
import com.obtafen.coreManager.fileDownloadManager.DownloadTasksManager;
import com.obtafen.coreManager.fileDownloadManager.DownloadTasksManagerModel;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.obtafen.coreManager.user.CameraUserManager;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.adapter.TabFragmentPagerAdapter;
import com.talbelia.fastdev.utils.FileUtil;
import com.talbelia.fastdev.widget.ProhibitScrollableViewPager;
import com.talbelia.rxhttp.rx.RxBus;
import com.elbelix.ui.AlbumDirSelectDialogDelegate;

import java.util.ArrayList;
import java.util.List;

import m.mifan.acase.ui.dialog.AlbumDirSelectDialog;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class LocalCameraAlbumGroupFragment extends BaseCoreFragment implements TitleBarView.TitleBarEventsListenter, TitleBarView.TitleDropDownEventListener
        , TitleBarView.TitleBarRightIcon1EventListener {
    private String TAG = "LocalCameraAlbumGroupFragment";


    /**
     * The extra right icon is made visible by render() in isFromActivity mode and opens the
     * download list.
     */
    @Override
    public void onRightIcon1Click(View view) {
        DownloadListActivity.startDownloadListActivity(context);
    }

    // 在fragment中调用
    public Space bottom_tempView;
    TitleBarView titlebar;
    public LocalAlbumGroupFragment localAlbumGroupFragment;
    public CameraAlbumGroupCoreFragment cameraAlbumGroupFragment ;

    private List<Fragment> fragmentList = new ArrayList<>();
    ProhibitScrollableViewPager viewpager;


    /**
     * Edit mode is kept per page, so selectLocal() and selectCamera() can restore each page's own
     * state on a switch.
     */
    public boolean isEdit_Local = false;
    public boolean isEdit_camera  = false;


    /**
     * Decide whether each page's right icon is shown when that page is not in edit mode. They are
     * not written in this class and are applied on a page switch.
     */
    public boolean isEditCamera_IconEnable = false;
    public boolean isEditLocal_IconEnable = false;
    private int currentItem = 0;



    // 从整体draw、下载管理进入时候，不是fragment切换过来，会有有一些区别
    // 所以有切换过来的时候需要刷新-通过获取currentItem点击即可
    public boolean isFromActivity = false;
    /**
     * Stores the starting page under "currentItem" for initView(). 0 opens the local album and any
     * other value the camera album; 1 also turns on isFromActivity. Example: newInstance(1) opens
     * on the camera page with the camera title.
     */
    public static LocalCameraAlbumGroupFragment newInstance(int currentItem) {
        LocalCameraAlbumGroupFragment fragment = new LocalCameraAlbumGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentItem",currentItem);
        fragment.setArguments(bundle);
        return fragment;
    }




    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_camera_album_group;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Expects arguments to be set, so the fragment should be created through newInstance().
        currentItem =  getArguments().getInt("currentItem");
        bottom_tempView = (Space) findViewById(R.id.bottom_tempView);

        titlebar.setTitleBarEventsListenter(this);

        titlebar.setTitleDropDownEventListener(this);
        titlebar.setTitleBarRightIcon1EventListener(this);

        // The list is cleared before both pages are created again, so repeated initView calls do
        // not stack extra pages.
        fragmentList.clear();
        localAlbumGroupFragment = LocalAlbumGroupFragment.newInstance();
        fragmentList.add(localAlbumGroupFragment);

        cameraAlbumGroupFragment = CameraAlbumGroupCoreFragment.newInstance();
        fragmentList.add(cameraAlbumGroupFragment);

        viewpager.setAdapter(new TabFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
        // An offscreen limit of 2 keeps both pages alive, and swiping is disabled, so pages change
        // only through setCurrentItem, selectLocal and selectCamera.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setScrollble(false);

        // 根据当前的item，切换fragment
        setCurrentItem(currentItem);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // 点击的是整体diagram
        if(isFromActivity){
            // isFromActivity has already been updated here, because setCurrentItem above sets it
            // when the start page is 1; in that case the spacer is hidden.
            bottom_tempView.setVisibility(View.GONE);
        }else {
            bottom_tempView.setVisibility(View.VISIBLE);
        }

        // 提前获取sdcard路径
        FileUtil.getSDCARDPath();

        rightIconEnable(false);


    }

    @Override
    public Object initPresenter() {
        return null;
    }


    /**
     * Reads the pager, not the currentItem field, which only holds the start page taken from the
     * arguments.
     */
    public int getCurrentItem() {
        return viewpager.getCurrentItem();
    }

    /**
     * item 1 sets isFromActivity to true, and nothing in this class sets it back, so it also
     * changes how back, badge and edit mode behave from then on. Any non-zero item gets the camera
     * title, and the pager jumps without a scroll animation.
     */
    public void setCurrentItem(int item) {
        // 点击的是整体diagram
        if(item ==1){
            isFromActivity = true;
        }
        if(item == 0){
            titlebar.setTitle(LanguageHelper.getString(R.string.title_local));
        }else {
            titlebar.setTitle(LanguageHelper.getString(R.string.title_camera));
        }
        viewpager.setCurrentItem(item,false);
    }

    public void rightIconEnable(boolean isEnable) {
        titlebar.showRightIcon(isEnable);
    }


    @Override
    public void render() {
        // downloadTasksManager is assigned only here and qureyDownloadTaskList() uses it, so
        // render() must run before any download event reaches recvRxEvents.
        downloadTasksManager = DownloadTasksManager.getInstance();
        downloadTasksManager.onCreate();

        qureyDownloadTaskList();

        // In isFromActivity mode the extra right icon shows the download entry and carries the
        // badge. The back icon is the theme's white one for one brand name and the default return
        // icon otherwise.
        if(isFromActivity){
            titlebar.showRightlIcon(true);
            titlebar.setShowRight1Img(R.drawable.nav_download);

            if(themeFactory.getBrandName().equals("Victure Colorlife")){
                titlebar.setBackIcon(themeFactory.getNavBackWhiteResId());
            }else {
                titlebar.setBackIcon(R.drawable.nav_return);
            }

        }
    }

    @Override
    protected void renderTheme() {

    }



    @Override
    public void onFragmentFirstVisible() {

    }

    /**
     * visibleFragment decides in recvRxEvents whether a ready share runs at once or is only
     * announced with NotifyUserShareDownloadFiles.
     */
    @Override
    public void onFragmentResume() {
        visibleFragment = true;
    }

    @Override
    public void onFragmentPause() {
        visibleFragment = false;
    }



    private boolean visibleFragment = false;
    @Override
    public void recvRxEvents(Object event) {
        // Each finished download refreshes the badge count before the share bookkeeping.
        if(event instanceof DownloadFinishTaskRxEvent){
            DownloadFinishTaskRxEvent finishTaskEvent= (DownloadFinishTaskRxEvent)event;
            qureyDownloadTaskList();

            // 刷新本地相册目录
            if (!finishTaskEvent.isImage) {
                // The local album list is reloaded only when isImage is false.
                localAlbumGroupFragment.localAlbumAllFragment.reLoadAlbumFiles();
            }

            // 这里只考虑了下载完成，判断分享完成的逻辑还蛮复杂的。
            String downloadFinishFileName = finishTaskEvent.fileName;
            Log.i(TAG, "downloadFinishFileName:" +downloadFinishFileName);

            // A null cache is replaced by an empty list so files can be appended below; it is
            // written back only when a file is added.
            ArrayList<String> needShareLocalFileList = CameraUserManager.getDefault().getCacheWillShareLocalFiles();
            if (needShareLocalFileList != null) {
                Log.i(TAG, needShareLocalFileList.toString());
            } else {
                needShareLocalFileList = new ArrayList<String>();
            }

            //  缓存等待分享的相机的所有文件的
            ArrayList<FileInfoBean> unDownloadShareCameraFiles = CameraUserManager.getDefault().getCacheWillShareUnDownloadFiles();
            // While camera files are still waiting, the finished file is matched against them;
            // when none are waiting, any cached local files are shared straight away.
            if (unDownloadShareCameraFiles != null && unDownloadShareCameraFiles.size() > 0) {

                // Downloaded files are expected under the SD card's Obtafen folder, so the share
                // path is built as that folder plus the file name.
                String localSharePath = FileUtil.getSDCARDPath() + "/Obtafen/";

                for (FileInfoBean item : unDownloadShareCameraFiles) {
                    // Only the last path segment is compared: a path "a/b/x.mp4" gives "x.mp4",
                    // which must equal the event's fileName exactly.
                    String[] fileNames = item.getPath().split("/");
                    String currentFileName = fileNames[fileNames.length - 1];  // 下载列表fileName：019_1600936789000.mp4

                    if (currentFileName.equals(downloadFinishFileName)) {
                        // Both caches are written back right after each change. Example: pending
                        // [x.mp4, y.mp4]; finishing x.mp4 adds the SD-card path plus "x.mp4" and
                        // leaves [y.mp4], so no share yet; finishing y.mp4 empties the list and
                        // starts the share.
                        needShareLocalFileList.add(localSharePath + currentFileName);
                        CameraUserManager.getDefault().cacheWillShareLocalFiles(needShareLocalFileList);

                        unDownloadShareCameraFiles.remove(item);
                        CameraUserManager.getDefault().cacheWillShareUnDownloadFiles(unDownloadShareCameraFiles);

                        // 全部转化成功后，走分享流程
                        if (unDownloadShareCameraFiles.size() == 0) {
                            // 执行分享
                            if (visibleFragment) {
                                // Visible: share now; otherwise only post
                                // NotifyUserShareDownloadFiles.
                                CameraUserManager.getDefault().doShareCacheWillLocalFiles();
                            } else {
                                RxBus.getDefault().post(new NotifyUserShareDownloadFiles());
                            }

                        }

                        // 找到就退出，不然ConcurrentModificationException
                        break;
                    }
                }

                Log.i(TAG, unDownloadShareCameraFiles.toString());
            } else {
                // With nothing pending, a non-empty cached local list is shared on any finished
                // download, whatever its file name.
                if (needShareLocalFileList.size() > 0) {
                    if (visibleFragment) {
                        CameraUserManager.getDefault().doShareCacheWillLocalFiles();
                    } else {
                        RxBus.getDefault().post(new NotifyUserShareDownloadFiles());
                    }
                }

            }

        }

        // A newly queued download only updates the badge count.
        if(event instanceof NotifyDownloadTaskRuning){
            // 有下载文件的时候，数字需要更新
            qureyDownloadTaskList();
        }

    }





    @Override
    public void backEvent() {
        // In isFromActivity mode back closes the host activity; otherwise the left icon, which
        // carries the badge, opens the download list.
        if(isFromActivity){
            getActivity().finish();
        }else {
            DownloadListActivity.startDownloadListActivity(context);
        }
    }

    @Override
    public void rightIconEvent() {
        // Toggles edit mode for the page currently shown; each page keeps its own flag and its own
        // child notification.
        if(viewpager.getCurrentItem() == 0){
            if(!isEdit_Local){
                titlebar.setShowRightImg(R.drawable.nav_gallery_edit_on);
                isEdit_Local = true;
                // 点击整体Icon
                if(!isFromActivity){
                    // Outside isFromActivity mode the host must be a MainActivity, since the cast
                    // below assumes it.
                    bottom_tempView.setVisibility(View.GONE);
                    ((MainActivity)getActivity()).setBottomTabMenuVisible(View.GONE);
                }
            }else {
                titlebar.setShowRightImg(R.drawable.nav_gallery_edit);
                isEdit_Local = false;
                // 点击整体Icon
                if(!isFromActivity){
                    bottom_tempView.setVisibility(View.VISIBLE);
                    ((MainActivity)getActivity()).setBottomTabMenuVisible(View.VISIBLE);
                }
            }
            localAlbumGroupFragment.notifyEdit(isEdit_Local);
        }

        if(viewpager.getCurrentItem() == 1){
            if(!isEdit_camera){
                titlebar.setShowRightImg(R.drawable.nav_gallery_edit_on);
                isEdit_camera = true;
                // 点击整体Icon
                if(!isFromActivity){
                    bottom_tempView.setVisibility(View.GONE);
                    ((MainActivity)getActivity()).setBottomTabMenuVisible(View.GONE);
                }
            }else {
                titlebar.setShowRightImg(R.drawable.nav_gallery_edit);
                isEdit_camera = false;
                // 点击整体Icon
                if(!isFromActivity){
                    bottom_tempView.setVisibility(View.VISIBLE);
                    ((MainActivity)getActivity()).setBottomTabMenuVisible(View.VISIBLE);
                }

            }
            cameraAlbumGroupFragment.notifyEdit(isEdit_camera);
        }
    }


    @Override
    public void onDropDownClick(View view) {
        // selectType is 1 only when the title text equals the localized local-album title,
        // otherwise 2. After onCallback the title holds the chosen album name, and that name
        // decides this check next time.
        int selectType = 1;
        if(TextUtils.equals(titlebar.getTitle(), LanguageHelper.getString(R.string.title_local))){
            selectType = 1;
        }else {
            selectType = 2;
        }

        AlbumDirSelectDialogDelegate delegate = new AlbumDirSelectDialogDelegate();
        AlbumDirSelectDialog dialog = new AlbumDirSelectDialog(delegate);
        dialog.setSelectedCallback(new AlbumDirSelectDialog.Callback() {
            @Override
            public void onDismiss() {
                // Closing the dialog flips the title bar's expanded flag and plays the switcher
                // animation.
                titlebar.mIsExpand = !titlebar.mIsExpand;
                titlebar.startSwitcherAnimation();
            }

            @Override
            public void onCallback(int selectAlbumType, String selectAlbumName) {
                titlebar.setTitle(selectAlbumName);
                if (selectAlbumType == 2) { // 相机相册
                    selectCamera();
                } else { // 本地相册
                    selectLocal();
                }
            }
        });

        dialog.show(getFragmentManager(),titlebar,selectType);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);

    }

    private QBadgeView badgeView;
    private DownloadTasksManager downloadTasksManager;
    /**
     * The badge goes on the right1 icon with offset 0 in isFromActivity mode and on the left icon
     * with offset 14 otherwise; when no list is found, a count of 0 is set.
     */
    public synchronized void qureyDownloadTaskList(){
        downloadTasksManager.queryTaskCounts(new DownloadTasksManager.GetTaskSizeCallback() {
            @Override
            public void notFoundDownloadList() {
                addBadgeAt(isFromActivity ? titlebar.getRight1IconRoot() : titlebar.getLeftIconRoot(), 0, isFromActivity ? 0: 14);
            }

            @Override
            public void callbackDownLoadList(int counts, List<DownloadTasksManagerModel> downloadTaskList) {
                addBadgeAt(isFromActivity ? titlebar.getRight1IconRoot() : titlebar.getLeftIconRoot(), counts, isFromActivity ? 0: 14);
            }

        });
    }




    /**
     * One QBadgeView is created on first use and reused for every call, and bindTarget runs only
     * when the target differs from the current one.
     */
    public Badge addBadgeAt(View target, int number, int gravityOffset) {
        if(badgeView==null){
            badgeView = new QBadgeView(context);
            badgeView.setBadgeBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
        }

        // add badge
        badgeView.setBadgeNumber(number);
        // Offsets are in dp, horizontal as given and vertical fixed at 8; the text size is 10 dp.
        badgeView.setGravityOffset(gravityOffset, 8, true);
        badgeView.setBadgeTextSize(10, true);


        if(badgeView.getTargetView() != target){
            badgeView.bindTarget(target);
        }


        badgeView.setOnDragStateChangedListener(null);
        badgeView.setShowShadow(false);
        return badgeView;
    }



    private void selectLocal() {
        // Switches with the default smooth scroll, then restores the local page's edit state to
        // the icon, the bars and the edit menu; the bars and edit menu change only outside
        // isFromActivity mode.
        viewpager.setCurrentItem(0);

        if(isEdit_Local){
            titlebar.setShowRightImg(R.drawable.nav_gallery_edit_on);
            // 点击整体Icon
            if(!isFromActivity){
                bottom_tempView.setVisibility(View.GONE);
                ((MainActivity)getActivity()).setBottomTabMenuVisible(View.GONE);
                localAlbumGroupFragment.showAlbumEditMenu(true);
            }
        }else {
            titlebar.setShowRightImg(R.drawable.nav_gallery_edit);
            // When not editing, the right icon's visibility comes from isEditLocal_IconEnable.
            rightIconEnable(isEditLocal_IconEnable);
            // 点击整体Icon
            if(!isFromActivity){
                bottom_tempView.setVisibility(View.VISIBLE);
                ((MainActivity)getActivity()).setBottomTabMenuVisible(View.VISIBLE);
                localAlbumGroupFragment.showAlbumEditMenu(false);

            }

        }
    }

    private void selectCamera() {
        // Same steps as selectLocal() for page 1, using isEdit_camera and isEditCamera_IconEnable.
        viewpager.setCurrentItem(1);
        if(isEdit_camera){
            titlebar.setShowRightImg(R.drawable.nav_gallery_edit_on);
            // 点击整体Icon
            if(!isFromActivity){
                bottom_tempView.setVisibility(View.GONE);
                ((MainActivity)getActivity()).setBottomTabMenuVisible(View.GONE);
                cameraAlbumGroupFragment.showAlbumEditMenu(true);
            }
        }else {
            titlebar.setShowRightImg(R.drawable.nav_gallery_edit);
            rightIconEnable(isEditCamera_IconEnable);
            // 点击整体Icon
            if(!isFromActivity){
                bottom_tempView.setVisibility(View.VISIBLE);
                ((MainActivity)getActivity()).setBottomTabMenuVisible(View.VISIBLE);
                cameraAlbumGroupFragment.showAlbumEditMenu(false);

            }
        }
    }


    /**
     * Network loss and reconnection are ignored by this fragment.
     */
    @Override
    public void netDisConnected() {

    }

    @Override
    public void netReConnected(int logoId, String netIp) {

    }


}
