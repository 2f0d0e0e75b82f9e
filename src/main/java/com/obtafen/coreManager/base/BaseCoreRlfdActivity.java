/*
 * Abstract refreshable multi-state list activity base class. It fetches ThemeBuilder, lets the
 * superclass build the screen, then has the subclass apply its theme. Loading display goes through
 * ThemeBuilder and is dismissed on destroy.
 */
package com.obtafen.coreManager.base;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtafen.coreManager.ThemeBuilder;
import com.talbelia.fastdev.base.BaseRfLdmMultRvActivity;
import com.talbelia.fastdev.mvp.BasePresenter;
import com.talbelia.fastdev.mvp.IContractView;
import com.talbelia.fastdev.widget.multview.MultiStateView;

abstract public class BaseCoreRlfdActivity<P extends BasePresenter, V extends IContractView ,RV extends RecyclerView,swipeRefreshLayout extends SwipeRefreshLayout,multiStateView extends MultiStateView> extends BaseRfLdmMultRvActivity<P, V,RV,swipeRefreshLayout,multiStateView> implements IContractView{
    protected ThemeBuilder themeFactory;
    /**
     * Declared but not used here; this activity makes no Umeng page calls, unlike the fragment
     * base classes.
     */
    protected String uMengPageName = "CoreBase";
    public BaseCoreRlfdActivity(){

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate, so it is already non-null for anything super.onCreate
        // triggers and for renderTheme afterwards.
        themeFactory = ThemeBuilder.Companion.getInstance();
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the superclass has finished its setup before the subclass
        // themes the screen.
        renderTheme();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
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
