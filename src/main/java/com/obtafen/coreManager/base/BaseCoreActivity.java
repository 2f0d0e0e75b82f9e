package com.obtafen.coreManager.base;

import android.os.Bundle;

import com.obtafen.coreManager.ThemeBuilder;
import com.obtafen.coreManager.user.UserManager;
import com.talbelia.fastdev.base.BaseMvpActivity;
import com.talbelia.fastdev.mvp.BasePresenter;
import com.talbelia.fastdev.mvp.IContractView;

/**
 * Activity base of the app's screens: the fastdev MVP activity plus the app theme (themeFactory),
 * the user session (userManager) and the theme's loading dialog as IContractView.
 * themeFactory and userManager are set before anything of the subclass runs; renderTheme() runs
 * after onCreate has built the screen (after initView and render).
 */
public abstract class BaseCoreActivity<P extends BasePresenter, V extends IContractView> extends BaseMvpActivity<P, V>
        implements IContractView {
    protected ThemeBuilder themeFactory;
    protected UserManager userManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both set before super.onCreate, which builds the screen and runs initView and render
        // that may use them.
        themeFactory = ThemeBuilder.Companion.getInstance();
        userManager = UserManager.getDefault();
        super.onCreate(savedInstanceState);
        // After super.onCreate, so the views it styles already exist.
        renderTheme();
    }

    @Override
    protected void onDestroy() {
        // The dialog belongs to themeFactory, so it is closed here explicitly.
        super.onDestroy();
        // The loading dialog must not outlive the screen.
        dismissLoading();
    }

    //IContractView
    @Override
    public void showLoading(String msg) {
        themeFactory.showLoading(msg);
    }

    @Override
    public void dismissLoading() {
        themeFactory.dismissLoading();
    }

    protected abstract void renderTheme();
}
