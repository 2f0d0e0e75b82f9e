package com.talbelia.fastdev.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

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
 * Lazy-loading fragment holding a refreshable, pageable list in a multi-state container.
 * <p>
 * The subclass supplies its views through registerRecyclerView / registerSwipeRefreshLayout /
 * registerMultiStateView (they may be ButterKnife fields, or looked up before calling
 * super.initView), the layout manager through registerLayoutManager, and loads pages in
 * loadData(isRefresh, loadingIndex). super.initView wires the RecyclerView to {@link #adapter}
 * over {@link #items} and gives the multi-state container its loading, empty and error views
 * ({@link #loadingMSVView}, {@link #emptyMultView}, {@link #errorMultView}). Paging, refresh and
 * state switching follow RfLdmListController: pull-to-refresh calls loadData(true, 1), reaching
 * the bottom calls loadData(false, next page) unless setLoadmoreEnd(true);
 * notifyLoadingFinished() shows the content, or the empty view when items is empty.
 * showLoading / dismissLoading show and hide a modal loading indicator.
 */
public abstract class BaseRfLdmMultRvFragment<P extends BasePresenter, V extends IContractView,
        RV extends RecyclerView, SRL extends SwipeRefreshLayout, MSV extends MultiStateView>
        extends BaseLazyLoadFragment<P, V> {
    protected RV recyclerView;
    protected SRL mSwipeRefreshLayout;
    protected MSV mMultiStateView;
    /**
     * Items, adapter and the controller's paging state belong to the fragment, so they survive the
     * view being destroyed and recreated.
     */
    protected Items items = new Items();
    protected MultiTypeAdapter adapter = new MultiTypeAdapter(items);
    protected LoadingStateView loadingMSVView;
    protected TipsStateView emptyMultView;
    protected TipsStateView errorMultView;
    private final RfLdmListController listController = new RfLdmListController(this::loadData);
    private Dialog loadingDialog;

    protected abstract RV registerRecyclerView();

    protected abstract RecyclerView.LayoutManager registerLayoutManager();

    protected abstract SRL registerSwipeRefreshLayout();

    protected abstract MSV registerMultiStateView();

    /**
     * Loads a page: isRefresh for pull-to-refresh, loadingIndex the 1-based page.
     */
    protected abstract void loadData(boolean isRefresh, int loadingIndex);

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Runs on every view creation, so these fields and the controller wiring follow the newest
        // view.
        recyclerView = registerRecyclerView();
        mSwipeRefreshLayout = registerSwipeRefreshLayout();
        mMultiStateView = registerMultiStateView();
        // The inflated view's context is used so the state views share the layout's context.
        loadingMSVView = new LoadingStateView(view.getContext());
        emptyMultView = new TipsStateView(view.getContext());
        errorMultView = new TipsStateView(view.getContext());
        listController.setup(recyclerView, registerLayoutManager(), mSwipeRefreshLayout, mMultiStateView,
                adapter, items, loadingMSVView, emptyMultView, errorMultView);
    }

    /**
     * Shows a modal loading indicator over the page (the message is not displayed).
     */
    public void showLoading(String msg) {
        // Before onAttach or after onDetach no dialog is shown.
        if (context == null) {
            return;
        }
        if (loadingDialog == null) {
            // Created once and reused, tied to the context of the first call.
            loadingDialog = new Dialog(context);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(new LoadingStateView(context)
                    .setLoadingBackgroundColor(Color.TRANSPARENT));
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Back and outside touches do not close it; only dismissLoading does.
            loadingDialog.setCancelable(false);
        }
        // Calls are not counted: after several showLoading calls a single dismissLoading hides it.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Call when a load starts outside the controller, e.g. the first load, so reaching the bottom
     * does not start another.
     */
    public void notifyLoadingStarted() {
        listController.notifyLoadingStarted();
    }

    public void notifyLoadingFinished() {
        listController.notifyLoadingFinished();
    }

    /**
     * Only paging state and the refresh spinner change; the view state stays, so call setMultError
     * when the error view is wanted.
     */
    public void notifyLoadingFailed() {
        listController.notifyLoadingFailed();
    }

    public void setLoadmoreEnd(boolean end) {
        listController.setLoadmoreEnd(end);
    }

    public void setSwipeToRefreshEnabled(boolean enabled) {
        listController.setSwipeToRefreshEnabled(enabled);
    }

    /**
     * Only loadingIndex goes back to 1; loadPage keeps its value, so the next load-more still asks
     * for loadPage + 1.
     */
    public void initLoadingdex() {
        listController.initLoadingdex();
    }

    /**
     * The next load-more asks for the page after this one: setLoadPage(3) leads to loadData(false,
     * 4).
     */
    public void setLoadPage(int page) {
        listController.setLoadPage(page);
    }

    public int getLoadingIndex() {
        return listController.getLoadingIndex();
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

    public void setMultError() {
        listController.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }
}
