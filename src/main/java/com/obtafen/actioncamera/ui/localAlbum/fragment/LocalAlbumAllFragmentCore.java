/*
 * Shows all local album entries, date headers and media items, in a three-column grid, with the
 * loading done by a LocalAlbumPresenter that shares this fragment's items list. On first
 * visibility the fragment checks read/write permission; once it is held, the list is cleared,
 * loading is shown and the presenter loads albums of the type given to newInstance. The presenter
 * reports back with the full list, which only needs an adapter refresh, and with video and image
 * lists, which go to sibling fragments on the parent LocalAlbumGroupFragment. Selection changes
 * are mirrored to those siblings, and edit-icon flags on the grandparent
 * LocalCameraAlbumGroupFragment follow whether the list is loaded or empty.
 */
package com.obtafen.actioncamera.ui.localAlbum.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.dialogFactory.PermissionTipsDialog;
import com.obtafen.actioncamera.dialogFactory.ShowTipsDialog;
import com.obtafen.actioncamera.ui.LocalCameraAlbumGroupFragment;
import com.obtafen.actioncamera.ui.cameraAlbum.DateCategory;
import com.obtafen.actioncamera.ui.cameraAlbum.DateCategoryItemViewBinder;
import com.obtafen.actioncamera.ui.localAlbum.contract.LocalAlbumViewContract;
import com.obtafen.actioncamera.ui.localAlbum.presenter.LocalAlbumPresenter;
import com.obtafen.actioncamera.ui.localAlbum.viewBinder.LocalAlbumViewBinder;
import com.obtafen.actioncamera.ui.mypreview.MyMultFilePreviewActivity;
import com.obtafen.coreManager.GalleryRvItemUtil;
import com.obtafen.coreManager.dataModel.FileInfoBean;
import com.obtafen.coreManager.fileDownloadManager.DownLoadUpdateRxEvent;
import com.talbelia.fastdev.widget.multview.BaseMultiStateView;
import com.talbelia.fastdev.widget.multview.MultViewEventsListener;
import com.talbelia.fastdev.widget.refresh.BaseSwipeRefreshLayout;
import com.talbelia.fastdev.widget.rv.BaseRecyclereView;
import com.facebook.FacebookSdk;
import com.ly.genjidialog.GenjiDialog;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;

import me.drakeet.multitype.Items;

public class LocalAlbumAllFragmentCore extends BaseCoreLocalAlbumFragment<LocalAlbumPresenter, LocalAlbumViewContract.View, BaseRecyclereView, BaseSwipeRefreshLayout, BaseMultiStateView> implements LocalAlbumViewContract.View, LocalAlbumViewBinder.SelectAlbumListener {

    private static String TAG = "LocalAlbumAllFragmentCore";
    BaseMultiStateView multiStateView;
    BaseSwipeRefreshLayout swipe_refresh_layout;
    BaseRecyclereView recyclereView;
    /**
     * Album type to load, read back from the arguments in initView and passed to every
     * loadTotalAlbums call.
     */
    private int localFileLoadType;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_album;
    }

    /**
     * The type is stored in the arguments bundle, not a field, so it survives fragment recreation;
     * initView reads it under the same key.
     */
    public static LocalAlbumAllFragmentCore newInstance(int localFileLoadType) {
        LocalAlbumAllFragmentCore localAlbumAllFragmentCore = new LocalAlbumAllFragmentCore();
        Bundle bundle = new Bundle();
        bundle.putInt("localFileLoadType", localFileLoadType);
        localAlbumAllFragmentCore.setArguments(bundle);
        return localAlbumAllFragmentCore;
    }

    @Override
    protected BaseRecyclereView registerRecyclerView() {
        return recyclereView;
    }

    @Override
    protected RecyclerView.LayoutManager registerLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        // Date headers take all 3 columns so each starts a new row; media items take 1. A header
        // followed by 4 items gives a header row, a full row of 3 and a row holding 1.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (items.get(position) instanceof DateCategory) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        return gridLayoutManager;
    }

    @Override
    protected BaseSwipeRefreshLayout registerSwipeRefreshLayout() {
        return swipe_refresh_layout;
    }

    @Override
    protected BaseMultiStateView registerMultiStateView() {
        return multiStateView;
    }

    @Override
    public LocalAlbumPresenter initPresenter() {
        return new LocalAlbumPresenter(this);

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // getArguments is only set when the fragment was built through newInstance.
        localFileLoadType = getArguments().getInt("localFileLoadType");
        // The adapter binders must be registered before the presenter gets the shared items list
        // and starts filling it.
        initAdapter();
        mPresenter.setAdapterItems(items);
        mPresenter.start();
        mPresenter.albumCollectionInit(savedInstanceState);
    }

    @Override
    public void render() {
        // Without read/write permission nothing loads here; onFragmentFirstVisible starts the
        // permission check instead.
        if ((mPresenter).haveRWPerm()) {
            startLoadTotalAlbums();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPresenter.onSaveInstanceState(outState);

    }

    @Override
    public void onFragmentFirstVisible() {
        // Guards against this hook running before initView has created the presenter.
        if (null != mPresenter) {
            if (!(mPresenter).haveRWPerm()) {
                mPresenter.checkRWPermissions();
            }

        }

    }

    @Override
    public void recvRxEvents(Object rxDataObj) {
        if (rxDataObj instanceof DownLoadUpdateRxEvent) {
            ((DownLoadUpdateRxEvent) rxDataObj).getDownLoadStatu();
        }
    }

    /**
     * Public entry for other screens to ask the presenter for a reload.
     */
    public void reLoadAlbumFiles() {
        mPresenter.reLoadAlbumFiles();
    }

    @Override
    public void onDestroyView() {
        // The presenter is torn down before the base class releases the views it may still call
        // back into.
        mPresenter.destroy();
        super.onDestroyView();
    }


    /**
     * The left button goes to the declined state with rationale true, so its retry asks for
     * permission again; the right button requests it at once.
     */
    @Override
    public void noRWPermissionsTips() {
        /**
         * 未授权，给出提示
         */
        new PermissionTipsDialog().requestOpenRWAlbumPerm(context, getFragmentManager(), new ShowTipsDialog.TipsDialogEventsListener() {
            @Override
            public void onLeftAction(GenjiDialog dialog, ShowTipsDialog mView) {
                declineRWPermissionsTips(true);
            }

            @Override
            public void onRightAction(GenjiDialog dialog, ShowTipsDialog mView) {
                mPresenter.requestRWPermissions();
            }
        });
    }

    /**
     * With again true the system prompt is shown once more; otherwise this app's details page in
     * system settings opens, where the user can grant access by hand.
     */
    private void doAgain(boolean again) {
        if (again)
            mPresenter.requestRWPermissions();
        else {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");

            // The package name builds a package: URI so the settings screen opens on this app.
            Uri uri = Uri.fromParts("package", FacebookSdk.getApplicationContext().getPackageName(), null);

            intent.setData(uri);

            startActivity(intent);

        }
    }

    @Override
    public void declineRWPermissionsTips(boolean rationale) {
        /**
         * 拒绝再次请求权限,展示tips后不再请求权限.
         */
        setMultEmpty();
        emptyMultView.setTipText(getString(R.string.tip_denied_album_permissions_byself))
                .setActionText(getString(R.string.retry))
                .setActionTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setTipsImage(R.drawable.viewstate_access_denied)
                .setActionBackground(R.drawable.btn_white_corner_15)
                .setTipTextColor(ContextCompat.getColor(context, R.color.white))
                .setMultViewEventsListener(new MultViewEventsListener() {
                    @Override
                    public void onEventRefresh() {
                        doAgain(rationale);
                    }

                    @Override
                    public void onClickAction() {
                        doAgain(rationale);
                    }
                });
    }


    @Override
    public void haveRWPermissions() {
        startLoadTotalAlbums();
    }

    /**
     * The list is cleared before loading starts so old entries are not shown beside the new load;
     * synchronized keeps render and haveRWPermissions from interleaving these three steps.
     */
    private synchronized void startLoadTotalAlbums() {
        items.clear();
        notifyLoadingStarted();
        mPresenter.loadTotalAlbums(localFileLoadType);
    }

    @Override
    public void emptyByDelete() {
        // After the base empty handling, the grandparent leaves edit mode, and its right icon is
        // only turned off when page 0 is the one shown.
        super.emptyByDelete();
        LocalCameraAlbumGroupFragment localCameraAlbumGroupFragment = (LocalCameraAlbumGroupFragment) (getParentFragment().getParentFragment());
        localCameraAlbumGroupFragment.rightIconEvent();
        localCameraAlbumGroupFragment.isEdit_Local = false;
        localCameraAlbumGroupFragment.isEditLocal_IconEnable = false;
        if (localCameraAlbumGroupFragment.getCurrentItem() == 0) {
            localCameraAlbumGroupFragment.rightIconEnable(false);
        }
    }

    @Override
    public void notFoundLocalObtafenAlbum() {
        notifyLoadingFinished();
        setLoadmoreEnd(true);
        ((LocalAlbumGroupFragment) getParentFragment()).albumVideoFragment.notFoundLocalObtafenAlbum();
        ((LocalAlbumGroupFragment) getParentFragment()).albumImageFragment.notFoundLocalObtafenAlbum();
        LocalCameraAlbumGroupFragment localCameraAlbumGroupFragment = (LocalCameraAlbumGroupFragment) (getParentFragment().getParentFragment());
        localCameraAlbumGroupFragment.isEdit_Local = false;
        localCameraAlbumGroupFragment.isEditLocal_IconEnable = false;
        if (localCameraAlbumGroupFragment.getCurrentItem() == 0) {
            localCameraAlbumGroupFragment.rightIconEnable(false);
        }
    }

    @Override
    public void updatedAllAlbumList(Items allItems) {
        // allItems is only logged; the grid shows the shared items list, so a data-set change
        // notice is enough.
        Log.d(TAG, "updatedAllAlbumList allitems :" + allItems.size());
        adapter.notifyDataSetChanged();
        setLoadmoreEnd(true);
        // The loading indicator ends 500 ms later; weakHandler is used for the delayed post.
        weakHandler.postDelayed(() -> notifyLoadingFinished(), 500);
        LocalCameraAlbumGroupFragment localCameraAlbumGroupFragment = (LocalCameraAlbumGroupFragment) (getParentFragment().getParentFragment());
        // A finished load ends any edit mode on the grandparent; its icon event only fires when
        // page 0 is visible.
        if (localCameraAlbumGroupFragment.isEdit_Local) {
            if (localCameraAlbumGroupFragment.getCurrentItem() == 0) {
                localCameraAlbumGroupFragment.rightIconEvent();
            }
            localCameraAlbumGroupFragment.isEdit_Local = false;
        }
        // The edit icon is enabled once per empty-to-loaded change, and only touched on screen
        // when page 0 is current.
        if (!localCameraAlbumGroupFragment.isEditLocal_IconEnable) {

            localCameraAlbumGroupFragment.isEditLocal_IconEnable = true;
            if (localCameraAlbumGroupFragment.getCurrentItem() == 0) {
                localCameraAlbumGroupFragment.rightIconEnable(true);
            }
        }

    }

    @Override
    public void updateVideoAlbumList(Items videoList) {
        ((LocalAlbumGroupFragment) getParentFragment()).albumVideoFragment.filterListCallback(videoList);
        Log.d(TAG, "updateVideoAlbumList videoList :" + videoList.size());
    }

    @Override
    public void updateImageAlbumList(Items imageList) {
        ((LocalAlbumGroupFragment) getParentFragment()).albumImageFragment.filterListCallback(imageList);
        Log.d(TAG, "updateImageAlbumList imageList :" + imageList.size());
    }

    @Override
    public void updateSDFileLocalFlag(ArrayList<String> deletedFileList) {
        // Deleted file names go to the camera album group so it can update its local flags for
        // those files.
        Log.i(TAG, "deletedFileList:" + deletedFileList);
        ((LocalCameraAlbumGroupFragment) getParentFragment().getParentFragment()).cameraAlbumGroupFragment.updateLocalDeleteFlag(deletedFileList);
    }


    private void initAdapter() {
        // The item binder shares selectedSet and items with this fragment, so its selection and
        // clicks see the same data.
        adapter.register(DateCategory.class, new DateCategoryItemViewBinder());
        localAlbumViewBinder = new LocalAlbumViewBinder(selectedSet, items);
        adapter.register(Item.class, localAlbumViewBinder);
        localAlbumViewBinder.setRvItemClickListener((itemView, item) -> {

            // GalleryRvItemUtil fills fileInfoBeans from items and returns the clicked item's
            // index within that list, so the preview opens on the tapped file.
            ArrayList<FileInfoBean> fileInfoBeans = new ArrayList<>();
            int index = GalleryRvItemUtil.getRvItemClickIndex(context, items, fileInfoBeans, item);
            MyMultFilePreviewActivity.startMyMultFilePreviewActivity(context, fileInfoBeans, index, true);

        });
        localAlbumViewBinder.addSelectAlbumListener(this);
    }


    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    protected void onHandleMessage(Message msg) {

    }


    @Override
    protected void renderTheme() {

    }

    @Override
    public void netDisConnected() {

    }

    @Override
    public void netReConnected(int networkType, String networkName) {

    }

    /**
     * One content URI per selected item, in selectedSet iteration order; with nothing selected the
     * list is empty.
     */
    public ArrayList<Uri> getSelectedSetFilePath() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Item item : selectedSet) {
            uris.add(item.getContentUri());
        }
        return uris;
    }

    /**
     * Selection made here is mirrored to the video and image siblings so all three grids agree.
     */
    @Override
    public void onSelectedItem(Item item) {
        ((LocalAlbumGroupFragment) getParentFragment()).albumVideoFragment.selectedItem(item);
        ((LocalAlbumGroupFragment) getParentFragment()).albumImageFragment.selectedItem(item);
    }

    @Override
    public void onDisSelectedItem(Item item) {
        ((LocalAlbumGroupFragment) getParentFragment()).albumVideoFragment.disSelectedItem(item);
        ((LocalAlbumGroupFragment) getParentFragment()).albumImageFragment.disSelectedItem(item);
    }

    @Override
    protected void loadData(boolean isRefresh, int page) {

    }

    /**
     * Date headers count too, so any entry in items makes this true.
     */
    public boolean isFoundLocalAlbumFiles() {
        return items.size() > 0;
    }
}
