/*
 * Abstract refreshable multi-state list fragment base class. It fetches ThemeBuilder and themes
 * its content after the activity is created, reports Umeng page start and end on resume and pause,
 * and dismisses loading when destroyed.
 */
package com.obtafen.coreManager.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtafen.coreManager.ThemeBuilder;
import com.talbelia.fastdev.base.BaseRfLdmMultRvFragment;
import com.talbelia.fastdev.mvp.BasePresenter;
import com.talbelia.fastdev.mvp.IContractView;
import com.talbelia.fastdev.widget.multview.MultiStateView;
import com.umeng.analytics.MobclickAgent;

abstract public class BaseCoreRlfdFragment<P extends BasePresenter, V extends IContractView ,RV extends RecyclerView,swipeRefreshLayout extends SwipeRefreshLayout,multiStateView extends MultiStateView> extends BaseRfLdmMultRvFragment<P, V,RV,swipeRefreshLayout,multiStateView> implements IContractView{
    /**
     * Stays null until onActivityCreated, so anything that uses it must run after that point.
     */
    protected ThemeBuilder themeFactory;
    protected String uMengPageName = "CoreBase";


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigned after super.onActivityCreated, unlike the activity base, which assigns it
        // before super.onCreate.
        themeFactory = ThemeBuilder.Companion.getInstance();
        renderTheme();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Uses uMengPageName, so subclasses should set the name before onResume for the page start
        // and end to match.
        MobclickAgent.onPageStart(uMengPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(uMengPageName);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so the loading indicator is hidden as the fragment goes
        // away.
        dismissLoading();
    }


    abstract protected void renderTheme();
}
