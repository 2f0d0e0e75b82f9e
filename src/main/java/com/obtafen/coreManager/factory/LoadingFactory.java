/*
 * Base for loading indicators: subclasses must show with text and dismiss, while the Context
 * variant does nothing unless overridden.
 */
package com.obtafen.coreManager.factory;

import android.content.Context;

public abstract class LoadingFactory {
    public void showLoading(Context context){

    }
   public abstract void dismissLoading();
    public abstract void showLoading(String text);
}
