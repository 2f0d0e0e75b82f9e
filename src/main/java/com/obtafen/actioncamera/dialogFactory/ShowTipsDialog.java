/*
 * Builds and shows a full-height tips dialog on GenjiDialog, with an optional title, header icon,
 * flag image, a message and one or two action buttons. Callers fill a ShowTipsDialog.Builder with
 * setters, call create() to link the builder to the dialog object it already holds, then call
 * show(). show() sizes the window by screen orientation, binds the layout's views from the
 * builder's values, and wires the buttons and the back key. The view fields and tipsDialog are
 * assigned only inside show(), so they stay null until the dialog's views are bound; listeners
 * receive both the GenjiDialog and this object so they can reach them.
 */
package com.obtafen.actioncamera.dialogFactory;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.obtafen.actioncamera.R;
import com.talbelia.fastdev.helper.DisplayHelper;
import com.talbelia.fastdev.widget.progress.LabProgressLayout;
import com.ly.genjidialog.GenjiDialog;
import com.ly.genjidialog.extensions.DialogExtensionKt;
import com.ly.genjidialog.other.DialogGravity;

import kotlin.jvm.functions.Function2;

public class ShowTipsDialog {
    public Builder builder;
    public GenjiDialog tipsDialog;
    public TextView tv_title, tv_content, tv_left, tv_right;
    public LinearLayout group_button;
    public ImageView iv_header_theme,iv_flag;
    /**
     * Set by show() from the current configuration; any orientation other than landscape counts as
     * portrait.
     */
    boolean isPort=true;
  public    LabProgressLayout labProgressLayout;

    /**
     * Collects the options for one dialog; each builder owns a single ShowTipsDialog, so repeated
     * create() calls return that same instance.
     */
    public static class Builder {
        Context context;
        String title, leftActionText, rightActionText,tips_content;
        /**
         * Resource ids are treated as unset when zero, which is their default: a non-positive
         * header icon hides the header image, and the colors and flag image are applied only when
         * positive. contentGrivaty defaults to centered text.
         */
        int headerThemeIcon, leftActionText_color, rightActionText_color,
                contentGrivaty=Gravity.CENTER,imageFlagResId;

        /**
         * dismiss decides whether either button or the back key closes the dialog; the left button
         * is shown by default while the title and flag image are hidden.
         */
        boolean dismiss =true
                ,showTitle=false,showImageFlag=false, showLeft=true;
        /**
         * Window placement passed to showOnWindow, centered unless changed.
         */
        DialogGravity gravity=DialogGravity.CENTER_CENTER;
        TipsDialogEventsListener tipsDialogEventsListener;

        FragmentManager fragmentManager;

        /**
         * The instance this builder configures and hands back from create().
         */
        ShowTipsDialog showTipsDialog= new ShowTipsDialog();

        public Context getContext() {
            return context;
        }
        public Builder setContentTextGrivatity(int contentTextGrivatity) {
            return this;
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

        public String getTips_content() {
            return tips_content;
        }

        public Builder setTips_content(String tips_content) {
            this.tips_content = tips_content;
            return this;
        }
        public Builder setContentGravity(int contentGravity) {
            this.contentGrivaty =contentGravity;
            return this;
        }
        public String getLeftActionText() {
            return leftActionText;
        }

        public Builder setLeftActionText(String leftActionText) {
            this.leftActionText = leftActionText;
            return this;
        }

        public String getRightActionText() {
            return rightActionText;
        }

        public Builder setRightActionText(String rightActionText) {
            this.rightActionText = rightActionText;
            return this;
        }

        public int getLeftActionText_color() {
            return leftActionText_color;
        }

        public Builder setLeftActionText_color(int leftActionText_color) {
            this.leftActionText_color = leftActionText_color;
            return this;
        }

        public int getRightActionText_color() {
            return rightActionText_color;
        }

        public Builder setRightActionText_color(int rightActionText_color) {
            this.rightActionText_color = rightActionText_color;
            return this;
        }

        public boolean isShowLeft() {
            return showLeft;
        }

        public Builder setShowLeft(boolean showLeft) {
            this.showLeft = showLeft;
            return this;
        }

        public boolean isShowTitle() {
            return showTitle;
        }

        public Builder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setHeaderThemeIcon(int headerThemeIcon) {
            this.headerThemeIcon = headerThemeIcon;
            return this;
        }



        public int getHeaderThemeIcon() {
            return headerThemeIcon;
        }

        public boolean isShowImageFlag() {
            return showImageFlag;
        }

        public Builder setShowImageFlag(boolean showImageFlag) {
            this.showImageFlag = showImageFlag;
            return this;
        }

        public int getImageFlagResId() {
            return imageFlagResId;
        }

        public Builder setImageFlagResId(int imageFlagResId) {
            this.imageFlagResId = imageFlagResId;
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
         * Must run before show(), which reads every option through the builder field set here.
         */
        public ShowTipsDialog create() {
            showTipsDialog.builder = this;
            return showTipsDialog;
        }



        /**
         * Replaces a null gravity with CENTER_CENTER and keeps it, so later reads also see a
         * non-null value.
         */
        public DialogGravity getGravity() {
            if(gravity==null){
                gravity=DialogGravity.CENTER_CENTER;
            }
            return gravity;
        }

        public Builder setGravity(DialogGravity gravity) {
            this.gravity = gravity;
            return this;
        }
    }

    /**
     * Precondition: create() has run and the builder has a context. The options lambda configures
     * the window and registers a view-binding callback and a key callback. showOnWindow then
     * displays the dialog with the builder's gravity and the AlphaEnterExitAnimation style, and
     * its return value replaces tipsDialog.
     */
    public GenjiDialog show() {
        Context context = builder.getContext();
        isPort=context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;

        tipsDialog= DialogExtensionKt.newGenjiDialog((options, d) -> {
            // Same layout in both orientations; only the window size differs.
            options.setLayoutId(R.layout.dialog_tips_port);
            // Portrait fills the whole screen; landscape takes half the width at full height, e.g.
            // a 2400-pixel-wide landscape screen gives a 1200-pixel-wide window.
            if(isPort){
                options.setWidth(DisplayHelper.getScreenWidth(context));
                options.setHeight(DisplayHelper.getScreenHeight(context));
            }else {
                options.setWidth(DisplayHelper.getScreenWidth(context)/2);
                options.setHeight(DisplayHelper.getScreenHeight(context));
            }

            options.setUnLeak(false);

            //当为true时，点击dialog的底部或顶部可以触发外部点击事件
            options.setCanClick(false);

            //点击dialog外部是否可取消
            options.setOutCancel(false);

            //触摸dialog外部是否可取消
            options.setTouchCancel(false);


            // Runs when the layout is bound. It stores the views in the public fields so listeners
            // and callers can adjust them after show(), then copies the builder's values into
            // them.
            DialogExtensionKt.convertListenerFun(options, (holder, dialog) -> {
                //获取到布局的view进行操作
                tv_title =holder.getView(R.id.tv_title);
                tv_content =holder.getView(R.id.tv_content);
                labProgressLayout=holder.getView(R.id.labProgressLayout);
                iv_flag =holder.getView(R.id.iv_flag);
                tv_left =holder.getView(R.id.tv_left);
                tv_right =holder.getView(R.id.tv_right);
                group_button =holder.getView(R.id.group_button);
                iv_header_theme =holder.getView(R.id.iv_header_theme);

                tv_content.setText(builder.tips_content);
                tv_content.setGravity(builder.contentGrivaty);
                tv_left.setText(builder.leftActionText);
                tv_right.setText(builder.rightActionText);
                // A zero icon hides the header image instead of leaving an empty view in place.
                if(builder.headerThemeIcon<=0){
                    iv_header_theme.setVisibility(View.GONE);
                }else {
                    iv_header_theme.setImageResource(builder.headerThemeIcon);
                    iv_header_theme.setVisibility(View.VISIBLE);
                }
                // Colors are color resource ids resolved through ContextCompat; the default 0
                // skips the call, so the layout's own text color stays.
                if(builder.leftActionText_color>0){
                    tv_left.setTextColor(ContextCompat.getColor(context, builder.leftActionText_color));
                }
                if(builder.rightActionText_color>0){
                    tv_right.setTextColor(ContextCompat.getColor(context, builder.rightActionText_color));
                }

                // With dismiss enabled, the dialog closes before the listener runs. The listener
                // receives the outer ShowTipsDialog as this, not the clicked view. tipsDialog is
                // read at click time, so it holds the value returned by showOnWindow.
                tv_right.setOnClickListener((v)->{
                    if(builder.isDismiss()){
                        tipsDialog.dismiss();
                    }
                    if(builder.tipsDialogEventsListener!=null){
                        builder.tipsDialogEventsListener.onRightAction(tipsDialog,this);
                    }
                });
                // Same order as the right button: optional dismiss, then onLeftAction if a
                // listener is set.
                tv_left.setOnClickListener((v)->{
                    if(builder.isDismiss()){
                        tipsDialog.dismiss();
                    }
                    if(builder.tipsDialogEventsListener!=null){
                        builder.tipsDialogEventsListener.onLeftAction(tipsDialog,this);
                    }
                });
                // GONE removes the left button from layout entirely, so it takes no space rather
                // than leaving a blank slot.
                if(builder.showLeft){
                    tv_left.setVisibility(View.VISIBLE);
                }else {
                    tv_left.setVisibility(View.GONE);
                }


                // Text is set only for a non-empty title, so an empty one keeps the view's
                // existing text. Visibility depends solely on showTitle, not on whether a title
                // was given.
                if(!TextUtils.isEmpty(builder.title)){
                    tv_title.setText(builder.title);
                }
                if(builder.showTitle){
                    tv_title.setVisibility(View.VISIBLE);
                }else {
                    tv_title.setVisibility(View.GONE);
                }
                // Flag visibility and flag image are set independently. showImageFlag without a
                // resource id shows whatever image the view already has, and a resource id without
                // showImageFlag stays hidden.
                if (builder.isShowImageFlag()){
                    iv_flag.setVisibility(View.VISIBLE);
                }else {
                    iv_flag.setVisibility(View.GONE);
                }

                if(builder.imageFlagResId>0){
                    iv_flag.setImageResource(builder.imageFlagResId);
                }
                return null;
            });

            // Other keys return false and get the dialog's normal handling. With dismiss off, the
            // back key therefore does nothing at all.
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
        return tipsDialog = tipsDialog.showOnWindow(builder.fragmentManager, builder.gravity, R.style.AlphaEnterExitAnimation);
    }

    /**
     * Callbacks for the two buttons. Both run after the optional dismiss and receive the shown
     * GenjiDialog plus the ShowTipsDialog whose view fields they can still change.
     */
    public interface   TipsDialogEventsListener
    {
        public void onRightAction(GenjiDialog tipDialog,ShowTipsDialog showTipsDialog);
        public void onLeftAction(GenjiDialog tipDialog,ShowTipsDialog showTipsDialog);
    }

}
