/*
 * Shared base for local album list fragments: it sets up loading, empty and error states, tracks a
 * selection of album Items for edit mode, and keeps the inherited items list and adapter in step
 * after deletions and filtering. Selection methods flag matching rows by uri and keep selectedSet
 * in parallel, while deletion methods remove rows and switch to the empty state when nothing is
 * left. filterListCallback takes the same Items lists that LocalAlbumDataShareManager hands out.
 * initView must run before the selection methods, because it creates selectedSet.
 */
package com.obtafen.actioncamera.ui.localAlbum.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.cameraAlbum.DataTools;
import com.obtafen.actioncamera.ui.localAlbum.viewBinder.LocalAlbumViewBinder;
import com.obtafen.coreManager.base.BaseCoreRlfdFragment;
import com.talbelia.fastdev.mvp.BasePresenter;
import com.talbelia.fastdev.mvp.IContractView;
import com.talbelia.fastdev.utils.FileUtil;
import com.talbelia.fastdev.widget.multview.MultViewEventsListener;
import com.talbelia.fastdev.widget.multview.MultiStateView;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import me.drakeet.multitype.Items;

public abstract class BaseCoreLocalAlbumFragment<
        P extends BasePresenter,
        V extends IContractView,
        RV extends RecyclerView,
        swipeRefreshLayout extends SwipeRefreshLayout,
        multiStateView extends MultiStateView>
        extends BaseCoreRlfdFragment<P, V, RV, swipeRefreshLayout, multiStateView> {
    protected static final int SPAN_COUNT = 3;
    /**
     * Null until initView. As a TreeSet with natural ordering, membership and removal use Item's
     * compareTo rather than equals, so Item must be comparable.
     */
    protected TreeSet<Item> selectedSet = null;
    protected LocalAlbumViewBinder localAlbumViewBinder;

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // Pull-to-refresh is off, and the loading state shows until a load outcome replaces it.
        setSwipeToRefreshEnabled(false);
        setMultLoading();
        initMultStateView();
        selectedSet = new TreeSet<>();
        loadingMSVView.setLoadingBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
    }

    private void initMultStateView() {
        loadingMSVView.setLoadingBackgroundColor(ContextCompat.getColor(context,
                R.color.transparent));
        emptyMultView
                .setTipText("")
                .setActionText(null)
                .setTipsImage(R.drawable.viewstate_empty_gallery)
                .setTipTextColor(ContextCompat.getColor(context, R.color.white))
                .setMultViewEventsListener(new MultViewEventsListener() {
                    @Override
                    public void onClickAction() {
                    }

                    @Override
                    public void onEventRefresh() {
                    }
                });
        // Both the retry gesture and the action on the error view show loading again and reload
        // with loadData(true, 1); the empty view's handlers do nothing.
        errorMultView
                .setTipText("")
                .setTipsImage(R.drawable.viewstate_net_exception)
                .setTipTextColor(ContextCompat.getColor(context, R.color.white))
                .setMultViewEventsListener(new MultViewEventsListener() {
                    @Override
                    public void onEventRefresh() {
                        setMultLoading();
                        loadData(true, 1);
                    }

                    @Override
                    public void onClickAction() {
                        setMultLoading();
                        loadData(true, 1);
                    }
                });
    }

    /**
     * The error view shows only when items exists but is empty; if rows are already shown, or
     * items is null, the content stays visible.
     */
    protected void loadFailed() {
        notifyLoadingFailed();
        if (items != null && items.size() == 0) {
            setMultError();
        } else {
            setMultContent();
        }
    }


    /**
     * Same decision as loadFailed, but it falls back to the empty view.
     */
    protected void loadEmptyData() {
        notifyLoadingFailed();
        if (items != null && items.size() == 0) {
            setMultEmpty();
        } else {
            setMultContent();
        }
    }

    /**
     * Adds the item to selectedSet, then flags only the first Item in items with the same uri,
     * skipping rows that are not Items; does nothing when items is empty.
     */
    public void selectedItem(Item item) {
        if (items.size() == 0) {
            return;
        }
        selectedSet.add(item);
        for (Object i : items) {
            if (!(i instanceof Item)) {
                continue;
            }
            Item tempItem = (Item) i;
            if (tempItem.uri.equals(item.uri)) {
                tempItem.isSelected = true;
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void disSelectedItem(Item item) {
        if (items.size() == 0) {
            return;
        }
        // 如果存在，移除出来。
        if (selectedSet.contains(item)) {
            selectedSet.remove(item);
            for (Object i : items) {
                if (!(i instanceof Item)) {
                    continue;
                }
                Item tempItem = (Item) i;
                if (tempItem.uri.equals(item.uri)) {
                    tempItem.isSelected = false;
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void enableEdit(boolean b) {
        if (items.size() == 0) {
            return;
        }
        localAlbumViewBinder.enableEdit(b);
        // Leaving edit mode drops the whole selection set.
        if (!b) {
            selectedSet.clear();
        }
    }

    public void updateDeleteSuccess() {
        if (items.size() == 0 || selectedSet.size() == 0) {
            return;
        }
        // 删除 Set里面的元素：
        for (Item item : selectedSet) {
            items.remove(item);
        }
        selectedSet.clear();
        DataTools.filterDeletedData(items);
        adapter.notifyDataSetChanged();
        if (items.size() > 0) {
            setMultContent();
        } else {
            emptyByDelete();
        }
    }

    /**
     * Clears both the selection and the rows, so the empty view never sits above stale data.
     */
    public void emptyByDelete() {
        selectedSet.clear();
        items.clear();
        adapter.notifyDataSetChanged();
        setMultEmpty();
    }


    /** 更新删除之后的文件列表 */
    protected void updateDeleteFiles(List<String> deletedImagePaths) {
        // 通过判断文件是否已不存在来确定要移除的数据
        List<Item> waitRemoveList = new ArrayList<>();
        // Paths are not compared with rows: each path allows one more removal, namely the first
        // Item whose content uri no longer resolves to a file path and is not already queued. E.g.
        // two paths and three rows whose files are gone remove the first two such rows and keep
        // the third.
        for (String deletePath : deletedImagePaths) {
            for (int index = 0; index < items.size(); index++) {
                Object i = items.get(index);
                if (!(i instanceof Item)) {
                    continue;
                }
                Item tempItem = (Item) i;
                Uri contentUri = tempItem.getContentUri();
                String realFilePath = FileUtil.getRealFilePath(context, contentUri);
                if (TextUtils.isEmpty(realFilePath) && !waitRemoveList.contains(tempItem)) {
                    waitRemoveList.add(tempItem);
                    break;
                }
            }
        }
        // Removal happens after the scan, so items does not change while its indices are walked.
        items.removeAll(waitRemoveList);
        adapter.notifyDataSetChanged();
        if (items.size() > 0) {
            setMultContent();
        } else {
            emptyByDelete();
        }
    }

    public void filterListCallback(Items filteredList) {
        if (filteredList == null || filteredList.size() == 0) {
            if (items != null) {
                items.clear();
                adapter.notifyDataSetChanged();
            }
            loadEmptyData();
        } else {
            // A non-empty list replaces all rows only while items, the context and a non-finishing
            // activity are present, then ends loading and marks load-more as finished; otherwise
            // the list is ignored.
            if (items != null && context != null && !activity.isFinishing()) {
                items.clear();
                items.addAll(filteredList);
                adapter.notifyDataSetChanged();
                notifyLoadingFinished();
                setLoadmoreEnd(true);
            }
        }
    }

    /**
     * Returns the live list, not a copy; changes made through it need an adapter refresh to show.
     */
    public Items getItems() {
        return items;
    }
}
