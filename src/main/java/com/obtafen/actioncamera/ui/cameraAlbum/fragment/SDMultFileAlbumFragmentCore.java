/*
 * Loads the camera's file list once a camera is connected and keeps the parent
 * CameraAlbumGroupCoreFragment's sdVideoFragment and sdImageFragment in step with it. It listens
 * to DevConnectManager from render until onDestroyView. A connect event or the first-visible check
 * posts message 1 on weakHandler, and onHandleMessage then clears all three lists, shows loading
 * and asks SDAlbumPresenter for the file count. The contract callbacks (startLoadFileList and the
 * render methods) take the mixed list here and pass the video and image lists on to the siblings.
 * Selection, deletion and clearing after a format are mirrored onto the siblings and onto the
 * grandparent LocalCameraAlbumGroupFragment's edit icon.
 */
package com.obtafen.actioncamera.ui.cameraAlbum.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.compat.ui.camera.album.RefreshMediaListRxEvent;
import com.obtafen.actioncamera.rxEvents.PhotoOrRecordSuccessRxEvent;
import com.obtafen.actioncamera.ui.LocalCameraAlbumGroupFragment;
import com.obtafen.actioncamera.ui.cameraAlbum.DateCategory;
import com.obtafen.actioncamera.ui.cameraAlbum.DateCategoryItemViewBinder;
import com.obtafen.actioncamera.ui.cameraAlbum.presenter.SDAlbumPresenter;
import com.obtafen.actioncamera.ui.cameraAlbum.viewBinder.SDAlbumViewBinder;
import com.obtafen.actioncamera.ui.mypreview.MyMultFilePreviewActivity;
import com.obtafen.coreManager.GalleryRvItemUtil;
import com.obtafen.coreManager.callback.DeviceConnectStatusListener;
import com.obtafen.coreManager.connectManager.DevConnectManager;
import com.obtafen.coreManager.contract.SDGalleryViewContract;
import com.obtafen.coreManager.dataModel.FileInfoBean;
import com.obtafen.coreManager.fileDownloadManager.DownLoadUpdateRxEvent;
import com.obtafen.coreManager.fileDownloadManager.DownloadTasksManager;
import com.obtafen.coreManager.wifi.WifiBean;
import com.talbelia.fastdev.widget.multview.BaseMultiStateView;
import com.talbelia.fastdev.widget.refresh.BaseSwipeRefreshLayout;
import com.talbelia.fastdev.widget.rv.BaseRecyclereView;

import java.util.ArrayList;
import java.util.List;

/**
 * Core fragment for Camera Album
 */
public class SDMultFileAlbumFragmentCore
        extends
        BaseCoreSDAlbumFragment<SDAlbumPresenter, SDGalleryViewContract.View, BaseRecyclereView, BaseSwipeRefreshLayout, BaseMultiStateView>
        implements DeviceConnectStatusListener, SDGalleryViewContract.View, SDAlbumViewBinder.SelectAlbumListener {
    private static String TAG = "SDMultFileAlbumFragmentCore";
    private boolean isVisible = false;
    /**
     * Stays -1 until initView reads the "fileType" argument.
     */
    private int fileType = -1;

    BaseMultiStateView multiStateView;
    BaseSwipeRefreshLayout swipe_refresh_layout;
    /**
     * Records that a load has been started, so onFragmentFirstVisible does not start a second one;
     * a connect event also sets it.
     */
    private boolean doLoadedData = false;
    BaseRecyclereView recyclereView;

    @Override
    protected BaseRecyclereView registerRecyclerView() {
        return recyclereView;
    }

    @Override
    protected RecyclerView.LayoutManager registerLayoutManager() {
        // Same 3-column grid as the filter list, with DateCategory headers spanning all 3 columns.
        GridLayoutManager manager = new GridLayoutManager(getContext(),
                3);
        manager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return items.get(position) instanceof DateCategory ? 3 : 1;
                    }
                });
        return manager;
    }

    @Override
    protected BaseSwipeRefreshLayout registerSwipeRefreshLayout() {
        return swipe_refresh_layout;
    }

    @Override
    protected BaseMultiStateView registerMultiStateView() {
        return multiStateView;
    }

    /**
     * Stores the type in the arguments Bundle under "fileType", which initView reads back.
     */
    public static SDMultFileAlbumFragmentCore newInstance(int fileType_parent) {
        SDMultFileAlbumFragmentCore sdMultFileAlbumFragment = new SDMultFileAlbumFragmentCore();
        Bundle bundle = new Bundle();
        bundle.putInt("fileType", fileType_parent);
        sdMultFileAlbumFragment.setArguments(bundle);
        return sdMultFileAlbumFragment;
    }


    @Override
    public SDAlbumPresenter initPresenter() {
        return new SDAlbumPresenter(this);
    }


    @Override
    public void initView(View rootView, Bundle viewCreatedSavedInstanceState) {
        super.initView(rootView, viewCreatedSavedInstanceState);
        // getArguments() must not be null, so the fragment has to be created through newInstance.
        fileType = this.getArguments().getInt("fileType");
        adapter.register(DateCategory.class, new DateCategoryItemViewBinder());
        adapter.register(FileInfoBean.class, sdAlbumViewBinder = new SDAlbumViewBinder(fileType, selectedSet));
        sdAlbumViewBinder.setRvItemClickListener((pos, item) -> {
            ArrayList<FileInfoBean> list = new ArrayList<>();
            int position = GalleryRvItemUtil.getRvItemClickIndex(context, items, list, item);
            MyMultFilePreviewActivity.startMyMultFilePreviewActivity(context, list, position, false);
        });

        sdAlbumViewBinder.addSelectAlbumListener(this);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void render() {
        // Matched by the removal in onDestroyView; from this point on, status changes arrive in
        // deviceConnectStatusListener.
        DevConnectManager.Companion.getInstance().addDevConnectStatuListenter(this);
    }


    @Override
    protected void loadData(boolean isRefresh, int loadingIndex) {
        // isRefresh and loadingIndex go straight to the presenter, which fetches the page.
        mPresenter.getMultFilesInfo(isRefresh, loadingIndex, false);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_camera_gallery;
    }

    /**
     * Connect type 1 means a camera is connected, and loads start only once; any other connect
     * type sends -2 and shows the not-connected state.
     */
    @Override
    public void onFragmentFirstVisible() {
        // connect type 1: camera connected
        if (DevConnectManager.Companion.getInstance().getDevConnectType() == 1) {
            if (!doLoadedData) {
                doLoadedData = true;
                weakHandler.sendEmptyMessage(1);
            }
        } else {
            // Handled by onHandleMessage's -1/-2 branch, which also marks both sibling lists as
            // not connected.
            weakHandler.sendEmptyMessage(-2);
        }
    }

    @Override
    public void onFragmentResume() {
        isVisible = true;

    }

    @Override
    public void onFragmentPause() {
        isVisible = false;
    }

    @Override
    protected void renderTheme() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops connection callbacks once the view is gone, undoing the registration made in
        // render.
        DevConnectManager.Companion.getInstance().removeDevConnectStatuListenter(this);
    }

    @Override
    public void loadFailed() {
        notifyLoadingFailed();
    }

    /**
     * Runs when no more files are found: all three lists show the not-found state, then the
     * grandparent's edit icon is enabled if this list still has items and disabled if it is empty.
     */
    @Override
    public void notFoundAblum() {
        notFoundGallery();

        ((CameraAlbumGroupCoreFragment) getParentFragment()).sdVideoFragment.notFoundGallery();
        ((CameraAlbumGroupCoreFragment) getParentFragment()).sdImageFragment.notFoundGallery();


        LocalCameraAlbumGroupFragment localCameraAlbumGroupFragment = (LocalCameraAlbumGroupFragment) getParentFragment().getParentFragment();
        // The flag keeps the enable call from repeating while the icon is already enabled; either
        // way, the icon is only redrawn while the grandparent's current item is 1.
        if(items.size()>0){
            if(!localCameraAlbumGroupFragment.isEditCamera_IconEnable){
                localCameraAlbumGroupFragment.isEditCamera_IconEnable=true;
                if(localCameraAlbumGroupFragment.getCurrentItem()==1)
                    localCameraAlbumGroupFragment.rightIconEnable(true);
            }
        }else {
            localCameraAlbumGroupFragment.isEditCamera_IconEnable=false;
            if(localCameraAlbumGroupFragment.getCurrentItem()==1)
                localCameraAlbumGroupFragment.rightIconEnable(false);
        }

    }

    @Override
    public void loadmoreEnd(boolean end) {
        setLoadmoreEnd(end);
    }

    @Override
    public void netDisConnected() {
    }

    @Override
    public void netReConnected(int netType, String apSSID) {
    }

    @Override
    public void recvRxEvents(Object object) {
        if (object instanceof DownLoadUpdateRxEvent) {//文件下载进度
            updateDownLoadStatus((DownLoadUpdateRxEvent) object);
        }

        // A new photo or recording asks the presenter for files again, passing the number carried
        // by the event.
        if (object instanceof PhotoOrRecordSuccessRxEvent) {//完成拍照/录像
            int number = ((PhotoOrRecordSuccessRxEvent) object).number;
            mPresenter.getMultFilesInfo(1, number, true, null);
        }

        if(object instanceof RefreshMediaListRxEvent){
            // getClear true empties all three lists; false reloads from page 0, with loading shown
            // in all three.
            if(((RefreshMediaListRxEvent) object).getClear()){
                emptyByFormatSDCard();
                ((CameraAlbumGroupCoreFragment) getParentFragment()).sdVideoFragment.emptyByFormatSDCard();
                ((CameraAlbumGroupCoreFragment) getParentFragment()).sdImageFragment.emptyByFormatSDCard();
            }else {
                begainToPreLoadData();
                showMultViewLoading();
                ((CameraAlbumGroupCoreFragment) getParentFragment()).sdVideoFragment.showMultViewLoading();
                ((CameraAlbumGroupCoreFragment) getParentFragment()).sdImageFragment.showMultViewLoading();

            }
        }

    }


    @Override
    public void deviceConnectStatusListener(WifiBean itemBean, int status) {
        // 1 starts a load through the handler and sets doLoadedData so the first-visible check
        // won't start another; 0 is only logged; -1 and -2 show the disconnected state in all
        // three lists; any other value is ignored.
        switch (status) {
            case 0: {
                Log.d(TAG, "相机连接中");
                break;
            }
            case 1: {
                Log.d(TAG, "相机已连接");
                doLoadedData = true;
                weakHandler.sendEmptyMessage(1);

                break;
            }
            case -1:
            case -2: {
                unConnect();
                break;
            }
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 1: {

                // Removing queued 1 messages folds quick repeat triggers into one reload, for
                // example a connect event followed by the first-visible check.
                weakHandler.removeMessages(1);
                // True means the fragment or activity can no longer be used, so the load is
                // skipped.
                boolean inactive=(items == null || context == null || activity == null || activity.isFinishing());
                if (inactive) break;
                initLoadingdex();
                showMultViewLoading();
                begainToPreLoadData();
                ((CameraAlbumGroupCoreFragment) getParentFragment()).sdVideoFragment.showMultViewLoading();
                ((CameraAlbumGroupCoreFragment) getParentFragment()).sdImageFragment.showMultViewLoading();
                break;
            }

            case -1:
            case -2: {
                unConnect();
                break;
            }

        }

    }


    /**
     * Shows the disconnected state on this list and on both sibling lists.
     */
    private void unConnect() {
        Log.d(TAG, "相机不能连接");
        notifyDeviceUnConnect();
        ((CameraAlbumGroupCoreFragment) getParentFragment()).sdVideoFragment.notifyDeviceUnConnect();
        ((CameraAlbumGroupCoreFragment) getParentFragment()).sdImageFragment.notifyDeviceUnConnect();
    }


    /**
     * Resets paging to page 0 and clears this list and both siblings before asking for the file
     * count, so new results don't append to old ones; edit mode is also switched off.
     */
    public void begainToPreLoadData() {
        setLoadPage(0);
        initLoadingdex();
        cleanItems();

        ((CameraAlbumGroupCoreFragment) getParentFragment()).sdVideoFragment.cleanItems();
        ((CameraAlbumGroupCoreFragment) getParentFragment()).sdImageFragment.cleanItems();



        mPresenter.getSDFilesCount();
        sdAlbumViewBinder.setEditModel(false);
    }

    /**
     * Contract callback: starts loading at the loading index that initLoadingdex set in
     * begainToPreLoadData.
     */
    @Override
    public void startLoadFileList() {
        notifyLoadingStarted();
        loadData(false, getLoadingIndex());
    }

    /**
     * When paging ends here, the not-found handling also updates the siblings and the edit icon.
     */
    @Override
    protected void notLoadMoreSDAblumFile() {
        notFoundAblum();
    }

    @Override
    protected int getEmptyTipImage() {
        return R.drawable.viewstate_empty_gallery;
    }

    @Override
    protected String getEmptyTipWords() {
        return "";
    }

    /**
     * Any delivered page enables the grandparent's edit icon if it was off, and redraws it only
     * while the current item is 1.
     */
    @Override
    public void renderMultFileList(List<FileInfoBean> list, boolean hasMore) {
        renderLoadFileList(list, hasMore);
        //enable right_item
        LocalCameraAlbumGroupFragment localCameraAlbumGroupFragment = (LocalCameraAlbumGroupFragment) getParentFragment().getParentFragment();
        if(!localCameraAlbumGroupFragment.isEditCamera_IconEnable){
            localCameraAlbumGroupFragment.isEditCamera_IconEnable=true;
            if(localCameraAlbumGroupFragment.getCurrentItem()==1)
                localCameraAlbumGroupFragment.rightIconEnable(true);
        }
    }

    /**
     * Video pages are passed on to the parent's sdVideoFragment.
     */
    @Override
    public void renderVideoFileList(List<FileInfoBean> list, boolean hasMore) {
        ((CameraAlbumGroupCoreFragment) getParentFragment()).sdVideoFragment.renderLoadFileList(list, hasMore);
    }

    /**
     * Image pages are passed on to the parent's sdImageFragment.
     */
    @Override
    public void renderImageFileList(List<FileInfoBean> list, boolean hasMore) {
        ((CameraAlbumGroupCoreFragment) getParentFragment()).sdImageFragment.renderLoadFileList(list, hasMore);
    }



    /**
     * A selection made here is mirrored into both siblings.
     */
    @Override
    public void onSelectedItem(FileInfoBean fileInfoBean, int index) {
        ((CameraAlbumGroupCoreFragment) getParentFragment()).sdVideoFragment.selectedItem(fileInfoBean);
        ((CameraAlbumGroupCoreFragment) getParentFragment()).sdImageFragment.selectedItem(fileInfoBean);
    }

    @Override
    public void onDisSelectedItem(FileInfoBean fileInfoBean, int index) {
        ((CameraAlbumGroupCoreFragment) getParentFragment()).sdVideoFragment.disSelectedItem(fileInfoBean);
        ((CameraAlbumGroupCoreFragment) getParentFragment()).sdImageFragment.disSelectedItem(fileInfoBean);
    }


    /**
     * Removes deleted items from all three lists. It returns true when this list ends up empty,
     * after calling rightIconEvent, leaving edit mode, disabling the edit icon and clearing every
     * download task; otherwise it returns false.
     */
    public boolean updateDeleteSelectedSuccess() {
        filterUpdateDeleteSelectedSuccess();
        ((CameraAlbumGroupCoreFragment) getParentFragment()).sdVideoFragment.filterUpdateDeleteSelectedSuccess();
        ((CameraAlbumGroupCoreFragment) getParentFragment()).sdImageFragment.filterUpdateDeleteSelectedSuccess();


        LocalCameraAlbumGroupFragment localCameraAlbumGroupFragment = (LocalCameraAlbumGroupFragment) getParentFragment().getParentFragment();
        if (items.size() == 0) {
            localCameraAlbumGroupFragment.rightIconEvent();
            localCameraAlbumGroupFragment.isEdit_camera=false;
            localCameraAlbumGroupFragment.isEditCamera_IconEnable = false;
            if(localCameraAlbumGroupFragment.getCurrentItem()==1)
                localCameraAlbumGroupFragment.rightIconEnable(false);

            DownloadTasksManager.getInstance().clearAllDownloadTask();
            return true;
        }
        return false;
    }


    /**
     * Empties all three lists and resets the grandparent's edit state and icon, as in the empty
     * case of updateDeleteSelectedSuccess, but leaves download tasks alone.
     */
    public  void emptyByFormatSDCardTODO() {
        emptyByFormatSDCard();
        ((CameraAlbumGroupCoreFragment) getParentFragment()).sdVideoFragment.emptyByFormatSDCard();
        ((CameraAlbumGroupCoreFragment) getParentFragment()).sdImageFragment.emptyByFormatSDCard();


        LocalCameraAlbumGroupFragment localCameraAlbumGroupFragment = (LocalCameraAlbumGroupFragment) getParentFragment().getParentFragment();
        localCameraAlbumGroupFragment.rightIconEvent();
        localCameraAlbumGroupFragment.isEdit_camera=false;
        localCameraAlbumGroupFragment.isEditCamera_IconEnable = false;
        if(localCameraAlbumGroupFragment.getCurrentItem()==1)
            localCameraAlbumGroupFragment.rightIconEnable(false);

    }

}
