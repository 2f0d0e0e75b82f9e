/*
 * Shows a grid of camera files for one file type, read from the "fileType" argument, without
 * fetching anything itself. loadData is empty, swipe refresh is off and load-more is marked
 * finished, so the list only changes through calls made on it from other code. Tapping a file
 * collects a preview list and opens the multi-file preview screen. Selection changes are forwarded
 * to the parent group fragment's sdMultFileAlbumFragment, and download-progress events update the
 * shown items through the base class.
 */
package com.obtafen.actioncamera.ui.cameraAlbum.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.cameraAlbum.DateCategory;
import com.obtafen.actioncamera.ui.cameraAlbum.DateCategoryItemViewBinder;
import com.obtafen.actioncamera.ui.cameraAlbum.presenter.SDEmptyPresenter;
import com.obtafen.actioncamera.ui.cameraAlbum.viewBinder.SDAlbumViewBinder;
import com.obtafen.actioncamera.ui.mypreview.MyMultFilePreviewActivity;
import com.obtafen.coreManager.GalleryRvItemUtil;
import com.obtafen.coreManager.contract.SDAlbumEmptyViewContract;
import com.obtafen.coreManager.dataModel.FileInfoBean;
import com.obtafen.coreManager.fileDownloadManager.DownLoadUpdateRxEvent;
import com.talbelia.fastdev.widget.multview.BaseMultiStateView;
import com.talbelia.fastdev.widget.refresh.BaseSwipeRefreshLayout;
import com.talbelia.fastdev.widget.rv.BaseRecyclereView;

import java.util.ArrayList;

/**
 * 专门用作过滤显示图片或视频
 */
public class SDAlbumFilterFragment extends
        BaseCoreSDAlbumFragment<SDEmptyPresenter, SDAlbumEmptyViewContract.View, BaseRecyclereView, BaseSwipeRefreshLayout, BaseMultiStateView> implements SDAlbumViewBinder.SelectAlbumListener, SDAlbumEmptyViewContract.View {
    /**
     * Number of grid columns; it is also the span a DateCategory header takes, so a header always
     * fills a whole row.
     */
    private static final int SPAN_COUNT = 3;
    /**
     * Stays -1 until initView reads the "fileType" argument, then is handed to SDAlbumViewBinder.
     */
    int fileType = -1;

    BaseMultiStateView multiStateView;
    BaseSwipeRefreshLayout swipe_refresh_layout;
    boolean isVisible = false;

    /**
     * Assigned from R.id.rv by SDAlbumFilterFragment_ViewBinding and handed to the base class
     * through registerRecyclerView.
     */
    BaseRecyclereView recyclereView;

    @Override
    protected BaseRecyclereView registerRecyclerView() {
        return recyclereView;
    }

    @Override
    protected RecyclerView.LayoutManager registerLayoutManager() {
        // Headers take all 3 spans and files take 1, so items [header, f1, f2, f3, f4] lay out as
        // a full-width header, then f1 to f3 on one row and f4 starting the next.
        GridLayoutManager manager = new GridLayoutManager(getContext(),
                SPAN_COUNT);
        manager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return items.get(position) instanceof DateCategory ? SPAN_COUNT : 1;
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
     * Stores the type in the arguments Bundle, which Android keeps when it re-creates the
     * fragment; initView reads it back under the same "fileType" key.
     */
    public static SDAlbumFilterFragment newInstance(int fileType_parent) {
        SDAlbumFilterFragment sdAlbumFilterFragment = new SDAlbumFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fileType", fileType_parent);
        sdAlbumFilterFragment.setArguments(bundle);
        return sdAlbumFilterFragment;
    }


    @Override
    public SDEmptyPresenter initPresenter() {
        return new SDEmptyPresenter(this);
    }


    @Override
    public void initView(View rootView, Bundle viewCreatedSavedInstanceState) {
        super.initView(rootView, viewCreatedSavedInstanceState);

        // Refresh is turned off because this fragment never fetches data; a pull would have
        // nothing to load.
        this.setSwipeToRefreshEnabled(false);

        // getArguments() must not be null here, so the fragment has to be created through
        // newInstance.
        fileType = this.getArguments().getInt("fileType");
        adapter.register(DateCategory.class, new DateCategoryItemViewBinder());
        // Both binders must be registered before any item is shown; FileInfoBean rows are drawn by
        // a binder built with this fragment's fileType and the base class's selectedSet.
        adapter.register(FileInfoBean.class, sdAlbumViewBinder = new SDAlbumViewBinder(fileType, selectedSet));

        sdAlbumViewBinder.setRvItemClickListener((pos, item) -> {
            ArrayList<FileInfoBean> list = new ArrayList<>();
            // GalleryRvItemUtil fills list from items and returns the index of the tapped file in
            // it, which is where the preview screen starts.
            int position = GalleryRvItemUtil.getRvItemClickIndex(context, items, list, item);
            MyMultFilePreviewActivity.startMyMultFilePreviewActivity(context, list, position, false);
        });

        // Selection changes come back to onSelectedItem and onDisSelectedItem below.
        sdAlbumViewBinder.addSelectAlbumListener(this);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Marks paging as finished at once, so no further page is asked for.
        setLoadmoreEnd(true);
    }

    /**
     * Left empty: this list fetches nothing, so the base class's load requests have no effect.
     */
    @Override
    protected void loadData(boolean isRefresh, int loadingIndex) {
        //do nothing
    }

    /**
     * With nothing to load, a load-more request only ends the loading state.
     */
    @Override
    protected void notLoadMoreSDAblumFile() {
        notifyLoadingFinished();
    }


    @Override
    protected int getEmptyTipImage() {
        return R.drawable.viewstate_empty_gallery;
    }

    @Override
    protected String getEmptyTipWords() {
        return "";
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_camera_gallery;
    }

    @Override
    public void render() {

    }

    @Override
    public void onFragmentFirstVisible() {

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
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only download-progress events are handled; every other event is ignored.
     */
    @Override
    public void recvRxEvents(Object object) {
        if (object instanceof DownLoadUpdateRxEvent) {//文件下载进度
            updateDownLoadStatus((DownLoadUpdateRxEvent) object);
        }
    }


    @Override
    public void netDisConnected() {

    }

    @Override
    public void netReConnected(int netType, String apSSID) {

    }

    /**
     * Mirrors a selection made here onto the parent's sdMultFileAlbumFragment, but only when the
     * parent is a CameraAlbumGroupCoreFragment; under any other parent nothing is forwarded.
     */
    @Override
    public void onSelectedItem(FileInfoBean fileInfoBean, int index) {
        if (getParentFragment() instanceof CameraAlbumGroupCoreFragment) {
            ((CameraAlbumGroupCoreFragment) getParentFragment()).sdMultFileAlbumFragment.selectedItem(fileInfoBean);
        }
    }

    /**
     * Same forwarding for deselection, under the same parent check.
     */
    @Override
    public void onDisSelectedItem(FileInfoBean fileInfoBean, int index) {
        if (getParentFragment() instanceof CameraAlbumGroupCoreFragment) {
            ((CameraAlbumGroupCoreFragment) getParentFragment()).sdMultFileAlbumFragment.disSelectedItem(fileInfoBean);
        }
    }

}
