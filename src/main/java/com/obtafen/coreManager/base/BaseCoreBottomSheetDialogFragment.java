/*
 * Abstract bottom-sheet dialog base class. When the dialog is set up it fetches the ThemeBuilder
 * singleton and has the subclass apply its theme. It shows and hides loading through that same
 * object.
 */
package com.obtafen.coreManager.base;

import android.app.Dialog;

import androidx.fragment.app.FragmentManager;

import com.obtafen.coreManager.ThemeBuilder;
import com.talbelia.fastdev.base.BaseFullScreenBottomSheetDialogFragment;
import com.talbelia.fastdev.mvp.BasePresenter;
import com.talbelia.fastdev.mvp.IContractView;

public abstract class BaseCoreBottomSheetDialogFragment<P extends BasePresenter, V extends IContractView> extends BaseFullScreenBottomSheetDialogFragment<P, V> implements IContractView {

   /**
    * Stays null until setupDialog runs, so showLoading and dismissLoading must not be called
    * before that.
    */
   protected ThemeBuilder themeFactory ;
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        themeFactory = ThemeBuilder.Companion.getInstance();
        // Runs after super.setupDialog, so the dialog exists when the subclass applies its theme.
        renderTheme();
    }
    //IContractView
   @Override
   public void showLoading(String msg){
       // Passes the caller's message through to ThemeBuilder.
       themeFactory.showLoading(msg);
   }

   @Override
   public void dismissLoading() {
      themeFactory.dismissLoading();
   }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onShowen() {

    }

    @Override
    public void onHidden() {

    }
    abstract protected void renderTheme();
}
