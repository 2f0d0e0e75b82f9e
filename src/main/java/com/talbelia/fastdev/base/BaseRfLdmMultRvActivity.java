package com.talbelia.fastdev.base;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talbelia.fastdev.mvp.BasePresenter;
import com.talbelia.fastdev.mvp.IContractView;
import com.talbelia.fastdev.widget.multview.LoadingStateView;
import com.talbelia.fastdev.widget.multview.MultiStateView;
import com.talbelia.fastdev.widget.multview.TipsStateView;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * MVP activity (BaseMvpActivity) holding a refreshable, pageable list in a multi-state container.
 * <p>
 * The subclass supplies its views through registerRecyclerView / registerSwipeRefreshLayout /
 * registerMultiStateView (they may be ButterKnife fields, or looked up before calling
 * super.initView), the layout manager through registerLayoutManager, and loads pages in
 * loadData(isRefresh, loadingIndex). super.initView wires the RecyclerView to {@link #adapter}
 * over {@link #items} and gives the multi-state container its loading, empty and error views
 * ({@link #loadingMSVView}, {@link #emptyMultView}, {@link #errorMultView}). Paging, refresh and
 * state switching follow RfLdmListController: pull-to-refresh calls loadData(true, 1), reaching
 * the bottom calls loadData(false, next page) unless setLoadmoreEnd(true);
 * notifyLoadingFinished() shows the content, or the empty view when items is empty;
 * notifyLoadingFailed() ends a failed load, so that page is asked for again.
 */
public abstract class BaseRfLdmMultRvActivity<P extends BasePresenter, V extends IContractView,
        RV extends RecyclerView, SRL extends SwipeRefreshLayout, MSV extends MultiStateView>
        extends BaseMvpActivity<P, V> {
    protected RV recyclerView;
    protected SRL mSwipeRefreshLayout;
    protected MSV mMultiStateView;
    protected Items items = new Items();
    protected MultiTypeAdapter adapter = new MultiTypeAdapter(items);
    protected LoadingStateView loadingMSVView;
    protected TipsStateView emptyMultView;
    protected TipsStateView errorMultView;
    private final RfLdmListController listController = new RfLdmListController(this::loadData);

    protected abstract RV registerRecyclerView();

    protected abstract RecyclerView.LayoutManager registerLayoutManager();

    protected abstract SRL registerSwipeRefreshLayout();

    protected abstract MSV registerMultiStateView();

    /**
     * Loads a page: isRefresh for pull-to-refresh, loadingIndex the 1-based page.
     */
    protected abstract void loadData(boolean isRefresh, int loadingIndex);

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = registerRecyclerView();
        mSwipeRefreshLayout = registerSwipeRefreshLayout();
        mMultiStateView = registerMultiStateView();
        loadingMSVView = new LoadingStateView(this);
        emptyMultView = new TipsStateView(this);
        errorMultView = new TipsStateView(this);
        listController.setup(recyclerView, registerLayoutManager(), mSwipeRefreshLayout, mMultiStateView,
                adapter, items, loadingMSVView, emptyMultView, errorMultView);
    }

    public void notifyLoadingFinished() {
        listController.notifyLoadingFinished();
    }

    public void notifyLoadingFailed() {
        listController.notifyLoadingFailed();
    }

    public void setLoadmoreEnd(boolean end) {
        listController.setLoadmoreEnd(end);
    }

    public void setSwipeToRefreshEnabled(boolean enabled) {
        listController.setSwipeToRefreshEnabled(enabled);
    }

    public void setMultLoading() {
        listController.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    public void setMultContent() {
        listController.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    public void setMultEmpty() {
        listController.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }
}
