/*
 * Shows a filtered set of local album entries in the same three-column grid, with date headers
 * across full rows, but loads nothing itself. initPresenter returns null, and render, loadData and
 * the lifecycle hooks are empty, so the list is filled through the inherited items list by other
 * code. Item clicks open the multi-file preview at the tapped item, and selection changes are sent
 * to the parent's localAlbumAllFragment so the all-items grid stays in step.
 * notFoundLocalObtafenAlbum is the public way to end the loading state when no album exists.
 */
package com.obtafen.actioncamera.ui.localAlbum.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.cameraAlbum.DateCategory;
import com.obtafen.actioncamera.ui.cameraAlbum.DateCategoryItemViewBinder;
import com.obtafen.actioncamera.ui.localAlbum.viewBinder.LocalAlbumViewBinder;
import com.obtafen.actioncamera.ui.mypreview.MyMultFilePreviewActivity;
import com.obtafen.coreManager.GalleryRvItemUtil;
import com.obtafen.coreManager.dataModel.FileInfoBean;
import com.talbelia.fastdev.mvp.IPresenter;
import com.talbelia.fastdev.widget.multview.BaseMultiStateView;
import com.talbelia.fastdev.widget.refresh.BaseSwipeRefreshLayout;
import com.talbelia.fastdev.widget.rv.BaseRecyclereView;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;

public class LocalAlbumFilterFragmentCore extends BaseCoreLocalAlbumFragment implements LocalAlbumViewBinder.SelectAlbumListener {

    private static String TAG = "LocalAlbumFilterFragmentCore";
    BaseMultiStateView multiStateView;
    BaseSwipeRefreshLayout swipe_refresh_layout;
    BaseRecyclereView recyclereView;
    private int localFileLoadType;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_album;
    }

    /**
     * No presenter is made, so nothing in this class may call one.
     */
    @Override
    public IPresenter initPresenter() {
        return null;
    }

    /**
     * Same arguments layout as the all-items fragment; initView reads the type back under the same
     * key.
     */
    public static LocalAlbumFilterFragmentCore newInstance(int localFileLoadType) {
        LocalAlbumFilterFragmentCore localAlbumFilterFragmentCore = new LocalAlbumFilterFragmentCore();
        Bundle bundle = new Bundle();
        bundle.putInt("localFileLoadType", localFileLoadType);
        localAlbumFilterFragmentCore.setArguments(bundle);

        return localAlbumFilterFragmentCore;
    }


    @Override
    protected BaseRecyclereView registerRecyclerView() {
        return recyclereView;
    }

    @Override
    protected RecyclerView.LayoutManager registerLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        // A header followed by 2 items gives one full header row and a row of 2.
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
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        localFileLoadType = getArguments().getInt("localFileLoadType");
        // Registers binders only; unlike the all-items fragment there is no presenter start or
        // permission check.
        initAdapter();
    }

    @Override
    public void render() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onFragmentFirstVisible() {

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    /**
     * The binder shares selectedSet and items, so selection marks and click indexes use this
     * fragment's own list.
     */
    private void initAdapter() {
        adapter.register(DateCategory.class, new DateCategoryItemViewBinder());
        localAlbumViewBinder = new LocalAlbumViewBinder(selectedSet, items);
        adapter.register(Item.class, localAlbumViewBinder);
        localAlbumViewBinder.setRvItemClickListener((itemView, item) -> {

            ArrayList<FileInfoBean> fileInfoBeans = new ArrayList<>();
            // The index points into fileInfoBeans, built from items, so headers are not counted in
            // the preview position.
            int index = GalleryRvItemUtil.getRvItemClickIndex(context, items, fileInfoBeans, item);
            MyMultFilePreviewActivity.startMyMultFilePreviewActivity(context, fileInfoBeans, index, true);

        });
        localAlbumViewBinder.addSelectAlbumListener(this);
    }

    /**
     * Stops the loading indicator and marks load-more as ended so no further page is requested.
     */
    public void notFoundLocalObtafenAlbum() {
        notifyLoadingFinished();
        setLoadmoreEnd(true);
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
    public void recvRxEvents(Object rxDataObj) {

    }


    @Override
    public void netDisConnected() {

    }

    @Override
    public void netReConnected(int networkType, String networkName) {

    }

    /**
     * Forwards the selection to the all-items grid; that grid mirrors its own selections back
     * through selectedItem.
     */
    @Override
    public void onSelectedItem(Item item) {

        ((LocalAlbumGroupFragment) getParentFragment()).localAlbumAllFragment.selectedItem(item);
    }

    @Override
    public void onDisSelectedItem(Item item) {

        ((LocalAlbumGroupFragment) getParentFragment()).localAlbumAllFragment.disSelectedItem(item);
    }

    @Override
    protected void loadData(boolean isRefresh, int page) {

    }


}
