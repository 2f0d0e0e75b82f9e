/*
 * Shows a fixed-size, centered reminder dialog with a single acknowledge button, built on
 * GenjiDialog. A Builder collects the context, fragment manager, listener and dismiss flag, and
 * create() links it to the SupportRemindDialog it already holds. show() sizes the window as a
 * share of the screen, binds the button, and consumes the back key, closing only when dismissing
 * is allowed. bt_know and tipsDialog are assigned only by show().
 */
package com.obtafen.actioncamera.dialogFactory;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;

import com.obtafen.actioncamera.R;
import com.talbelia.fastdev.helper.DisplayHelper;
import com.ly.genjidialog.GenjiDialog;
import com.ly.genjidialog.extensions.DialogExtensionKt;
import com.ly.genjidialog.other.DialogGravity;

import kotlin.jvm.functions.Function2;

public class SupportRemindDialog {
    public Builder builder;
    public GenjiDialog tipsDialog;
    public Button bt_know;


    /**
     * Each builder owns one SupportRemindDialog, so every create() call returns the same instance.
     */
    public static class Builder {
        Context context;
        String title;

        TipsDialogEventsListener tipsDialogEventsListener;

        FragmentManager fragmentManager;

        /**
         * When true, both the button and the back key close the dialog.
         */
        boolean dismiss =true;
        SupportRemindDialog showTipsDialog= new SupportRemindDialog();

        public Context getContext() {
            return context;
        }
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public TipsDialogEventsListener getTipsDialogEventsListener() {
            return tipsDialogEventsListener;
        }

        public Builder setTipsDialogEventsListener(TipsDialogEventsListener tipsDialogEventsListener) {
            this.tipsDialogEventsListener = tipsDialogEventsListener;
            return this;
        }

        public FragmentManager getFragmentManager() {
            return fragmentManager;
        }

        public Builder setFragmentManager(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
            return this;
        }


        public boolean isDismiss() {
            return dismiss;
        }

        public Builder setDismiss(boolean dismiss) {
            this.dismiss = dismiss;
            return this;
        }

        /**
         * Must run before show(), which reads all options through the builder field.
         */
        public SupportRemindDialog create() {
            showTipsDialog.builder = this;
            return showTipsDialog;
        }



    }

    /**
     * Precondition: create() has run and the builder has a context. The dialog is always centered
     * with the TopTransAlphaADAnimation style, and tipsDialog is replaced by the result of
     * showOnWindow.
     */
    public GenjiDialog show() {
        Context context = builder.getContext();

        tipsDialog= DialogExtensionKt.newGenjiDialog((options, d) -> {
            options.setLayoutId(R.layout.dialog_remind_surport_camera);

            // Multiplying before dividing keeps integer precision: a 1080-pixel width gives
            // 1080*88/100 = 950, whereas dividing first would give 10*88 = 880.
            options.setWidth(88 * DisplayHelper.getScreenWidth(context) / 100);
            options.setHeight(65 * DisplayHelper.getScreenHeight(context) / 100);

            options.setUnLeak(false);

            //当为true时，点击dialog的底部或顶部可以触发外部点击事件
            options.setCanClick(false);

            //点击dialog外部是否可取消
            options.setOutCancel(false);

            //触摸dialog外部是否可取消
            options.setTouchCancel(false);


            DialogExtensionKt.convertListenerFun(options, (holder, dialog) -> {
                //获取到布局的view进行操作
                bt_know =holder.getView(R.id.bt_know);

                // The dialog closes first when dismiss is set, then onKnowAction runs with the
                // shown dialog and this SupportRemindDialog.
                bt_know.setOnClickListener((v)->{
                    if(builder.isDismiss()){
                        tipsDialog.dismiss();
                    }
                    builder.tipsDialogEventsListener.onKnowAction(tipsDialog,this);
                });

                return null;
            });

            // Only the back key is intercepted; other keys return false and get the dialog's
            // normal handling.
            DialogExtensionKt.onKeyListenerForOptions(options, new Function2<Integer, KeyEvent, Boolean>() {
                @Override
                public Boolean invoke(Integer integer, KeyEvent keyEvent) {
                    // 返回键总是被消费，只有允许时才关闭
                    if (integer == KeyEvent.KEYCODE_BACK) {
                        if(builder.isDismiss()){
                            tipsDialog.dismiss();
                        }

                        return true;

                    }
                    return false;
                }
            });
            return null;
        });
        return tipsDialog = tipsDialog.showOnWindow(builder.fragmentManager, DialogGravity.CENTER_CENTER, R.style.TopTransAlphaADAnimation);
    }

    /**
     * Single callback fired when the acknowledge button is tapped, after the optional dismiss.
     */
    public interface   TipsDialogEventsListener
    {
        public void onKnowAction(GenjiDialog tipDialog, SupportRemindDialog showTipsDialog);

    }

}
