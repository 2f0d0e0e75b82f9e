/*
 * Drives paging for a list screen. setup wires a RecyclerView's bottom scroll, a
 * SwipeRefreshLayout's pull and a MultiStateView's loading, empty and error views to this
 * controller, and each trigger calls host.loadData with the page to fetch. The host answers each
 * load with notifyLoadingFinished or notifyLoadingFailed, which clear the loading flag; until then
 * further load-more requests are ignored. loadPage and loadingIndex are the state those calls
 * advance or roll back.
 */
package com.talbelia.fastdev.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talbelia.fastdev.widget.multview.LoadingStateView;
import com.talbelia.fastdev.widget.multview.MultiStateView;
import com.talbelia.fastdev.widget.multview.TipsStateView;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Refresh / load-more / multi-state logic shared by BaseRfLdmMultRvActivity and
 * BaseRfLdmMultRvFragment.
 * <p>
 * Paging: pages count from 1. loadPage is the last page loaded (0 = none), loadingIndex the page
 * being (or next to be) loaded. Pull-to-refresh loads page 1 with isRefresh true; scrolling to the
 * bottom while nothing is loading and load-more has not ended loads page loadPage + 1.
 * notifyLoadingFinished records the page as loaded, stops the refresh spinner and shows the
 * content, or the empty view when the list has no items; notifyLoadingFailed only stops loading.
 */
final class RfLdmListController {
    interface Host {
        void loadData(boolean isRefresh, int loadingIndex);
    }

    static final int FIRST_PAGE = 1;

    private final Host host;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MultiStateView multiStateView;
    private Items items;

    /**
     * 0 means no page loaded yet, so the first load-more asks for page 1.
     */
    private int loadPage = 0;
    private int loadingIndex = FIRST_PAGE;
    /**
     * Set when a request is issued, cleared only by notifyLoadingFinished or notifyLoadingFailed;
     * it blocks overlapping load-more calls.
     */
    private boolean loading;
    private boolean loadmoreEnd;

    RfLdmListController(Host host) {
        this.host = host;
    }

    /**
     * Any view argument may be null; its wiring is then skipped. items should be the list the
     * adapter shows, since its emptiness picks the empty view.
     */
    void setup(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager,
               SwipeRefreshLayout swipeRefreshLayout, MultiStateView multiStateView,
               MultiTypeAdapter adapter, Items items,
               LoadingStateView loadingView, TipsStateView emptyView, TipsStateView errorView) {
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.multiStateView = multiStateView;
        this.items = items;

        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    // Only a downward scroll that reaches the bottom triggers paging; dy > 0 keeps
                    // upward scrolls and zero-distance layout passes out.
                    if (dy > 0 && !rv.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this::refresh);
        }
        if (multiStateView != null) {
            multiStateView.setViewForState(loadingView, MultiStateView.VIEW_STATE_LOADING);
            multiStateView.setViewForState(emptyView, MultiStateView.VIEW_STATE_EMPTY);
            multiStateView.setViewForState(errorView, MultiStateView.VIEW_STATE_ERROR);
        }
    }

    private void refresh() {
        // A refresh clears the end flag and restarts at page 1 without checking loading, so it may
        // start while a load-more is still running.
        loadmoreEnd = false;
        loadingIndex = FIRST_PAGE;
        loading = true;
        host.loadData(true, loadingIndex);
    }

    private void loadMore() {
        // Skipped during a refresh so a next-page request does not overlap the reload of page 1.
        if (loading || loadmoreEnd || (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())) {
            return;
        }
        // After page 3 has finished, loadPage is 3, so this requests page 4.
        loadingIndex = loadPage + 1;
        loading = true;
        host.loadData(false, loadingIndex);
    }

    void notifyLoadingStarted() {
        loading = true;
    }

    void notifyLoadingFinished() {
        loading = false;
        // After a refresh this sets loadPage to 1, so the next load-more asks for page 2.
        loadPage = loadingIndex;
        stopRefreshing();
        // A null items list counts as non-empty and shows the content.
        if (items != null && items.isEmpty()) {
            setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
    }

    void notifyLoadingFailed() {
        loading = false;
        // Rolls back so the next load-more asks for the same page again: page 4 failing with
        // loadPage 3 leaves loadingIndex at 4.
        loadingIndex = loadPage + 1;
        stopRefreshing();
    }

    private void stopRefreshing() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    void setLoadmoreEnd(boolean end) {
        loadmoreEnd = end;
    }

    void setSwipeToRefreshEnabled(boolean enabled) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enabled);
        }
    }

    void initLoadingdex() {
        loadingIndex = FIRST_PAGE;
    }

    void setLoadPage(int page) {
        // Changes the next load-more request, which is always loadPage + 1.
        loadPage = page;
    }

    int getLoadingIndex() {
        return loadingIndex;
    }

    void setViewState(int state) {
        if (multiStateView != null) {
            multiStateView.setViewState(state);
        }
    }
}
