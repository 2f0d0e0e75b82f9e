/*
 * Abstract lazy-load fragment base class. It themes its content once the activity is created,
 * reports page start and end to Umeng analytics on resume and pause, and hides any loading
 * indicator when destroyed.
 */
package com.obtafen.coreManager.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.obtafen.coreManager.ThemeBuilder;
import com.talbelia.fastdev.base.BaseLazyLoadFragment;
import com.talbelia.fastdev.mvp.BasePresenter;
import com.talbelia.fastdev.mvp.IContractView;
import com.umeng.analytics.MobclickAgent;

abstract public class BaseCoreFragment<P extends BasePresenter, V extends IContractView> extends BaseLazyLoadFragment<P ,V> implements IContractView{
    protected   ThemeBuilder themeFactory;
    /**
     * Subclasses should set their own page name before onResume, or all pages report as
     * "CoreBase".
     */
    protected String uMengPageName = "CoreBase";
    public BaseCoreFragment(){
        // Assigned in the constructor, so it is ready before any lifecycle callback.
        themeFactory = ThemeBuilder.Companion.getInstance();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        renderTheme();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same name, so one page's start and end match
        // up.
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
       // Called after super.onDestroy so the loading indicator does not outlive the fragment.
       dismissLoading();
    }


    //IContractView
    @Override
    public void showLoading(String msg){
        // The msg argument is ignored; an empty string is always shown.
        themeFactory.showLoading("");
    }

    @Override
    public void dismissLoading() {
        themeFactory.dismissLoading();
    }


    abstract protected void renderTheme();
}
