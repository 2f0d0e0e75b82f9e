/*
 * Shows a single-choice list dialog anchored at the bottom of a target view. Callers configure a
 * Builder, call create, then call show; show reads every setting from the builder. Clicking a row
 * marks only that row, redraws the list, then waits 250 ms before passing the row's name to the
 * select callback and closing the dialog. Dialog show and dismiss events are forwarded to the
 * builder's DialogShowDismissListener. The Builder keeps one ListSelectDialog instance, so
 * repeated create calls on the same builder return the same object.
 */
package com.obtafen.coreManager.dialogFactory;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.coreManager.R;
import com.obtafen.coreManager.ThemeBuilder;
import com.obtafen.coreManager.callback.DialogShowDismissListener;
import com.obtafen.coreManager.dataModel.SelectBean;
import com.talbelia.apemancore.rv.SuperAdapter;
import com.talbelia.apemancore.sliderPicker.SliderPickerRecyclerView;
import com.ly.genjidialog.GenjiDialog;
import com.ly.genjidialog.extensions.DialogExtensionKt;
import com.ly.genjidialog.listener.DialogShowOrDismissListener;
import com.ly.genjidialog.other.DialogGravity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class ListSelectDialog {

    /**
     * Set by Builder.create; show dereferences it immediately, so it must be called through a
     * created instance.
     */
    public Builder builder;
    public GenjiDialog tipsDialog;
    public SuperAdapter superAdapter;
    /**
     * Reassigned each time a row is bound, so it refers to the checkbox of the most recently bound
     * row rather than any fixed one.
     */
    public ImageView iv_checkbox;
    public SliderPickerRecyclerView rv_list;
    private String TAG = "ListSelectDialog";

    public GenjiDialog show() {
        tipsDialog = DialogExtensionKt.newGenjiDialog((options, genjiDialog) -> {
            Context context = builder.getContext();
            options.setLayoutId(R.layout.dialog_list);
            // The same width and height are also applied to the list's layout params below, so the
            // list fills the dialog's declared size.
            options.setWidth(builder.dialogWidth);
            options.setHeight(builder.dialogHeight);
            options.setUnLeak(false);
            // One flag, dismiss, drives click handling, outside-tap cancel and touch cancel
            // together; it defaults to false, so by default outside taps do not close the dialog.
            options.setCanClick(builder.isDismiss());
            options.setOutCancel(builder.isDismiss());
            options.setTouchCancel(builder.isDismiss());
            DialogExtensionKt.convertListenerFun(options, (holder, dialog) -> {
                rv_list = holder.getView(R.id.rv_list);
                // The cast requires rv_list's parent in dialog_list to be a LinearLayout; any
                // other parent type throws ClassCastException here.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rv_list.getLayoutParams();
                params.width = builder.dialogWidth;
                params.height = builder.dialogHeight;
                rv_list.setLayoutParams(params);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                rv_list.setLayoutManager(layoutManager);
                // The adapter reads builder.listData directly, so the selection changes made in
                // onViewClicked are seen on the next refresh without copying the list. An empty
                // list shows an empty dialog with nothing to pick.
                superAdapter = SuperAdapter.Companion.create(builder.listData, builder.listData.size(), 1, R.layout.item_dialog_listselect, new SuperAdapter.OnViewLoadedListener() {
                    @Override
                    public void onViewLoaded(View view, Object data) {
                        TextView tv_name = view.findViewById(R.id.tv_name);
                        iv_checkbox = view.findViewById(R.id.iv_checkbox);
                        View line = view.findViewById(R.id.line);
                        SelectBean dataModel = (SelectBean) data;
                        tv_name.setText(dataModel.name);
                        // Only selected rows show the theme's checked icon; unselected rows hide
                        // the icon entirely rather than showing an empty box.
                        if (dataModel.select) {
                            iv_checkbox.setImageResource(ThemeBuilder.Companion.getInstance().getCheckboxSelectedResId());
                            iv_checkbox.setVisibility(View.VISIBLE);
                        } else {
                            iv_checkbox.setVisibility(View.GONE);

                        }
                    }

                    @Override
                    public void onViewClicked(View view, Object data, int position) {
                        // Clearing every row first keeps at most one row selected. For example,
                        // with rows A (selected) and B, clicking B leaves A false and B true.
                        for (SelectBean selectBean : builder.listData) {
                            selectBean.select = false;
                        }
                        SelectBean dataModel = (SelectBean) data;
                        builder.listData.get(position).select = true;
                        superAdapter.notifyDataSetChanged();
                        // The 250 ms delay lets the redrawn checkmark be seen before the dialog
                        // closes. The callback receives only the name, so two rows with the same
                        // name cannot be told apart by the caller. dialogSelectCallback must be
                        // set, since it is called without a null check.
                        new Handler().postDelayed(() ->
                        {
                            builder.getDialogSelectCallback().onSelectCallback(dataModel.name);
                            genjiDialog.dismiss();
                        }, 250);
                    }
                });
                rv_list.setAdapter(superAdapter);


                return null;
            });
            // Returning false leaves every key event unconsumed, so back and other keys keep their
            // normal handling.
            DialogExtensionKt.onKeyListenerForOptions(options, new Function2<Integer, KeyEvent, Boolean>() {
                @Override
                public Boolean invoke(Integer integer, KeyEvent keyEvent) {
                    return false;
                }
            });
            // Registered under TAG. Both handlers call the builder's DialogShowDismissListener
            // without a null check, so it must be set before show.
            DialogExtensionKt.addShowDismissListener(options, TAG, new Function1<DialogShowOrDismissListener, Unit>() {

                @Override
                public Unit invoke(DialogShowOrDismissListener showOrDismissListener) {
                    showOrDismissListener.onAddDialogShow(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            Log.i(TAG, "onAddDialogShow");
                            builder.getDialogShowDismissListener().onDialogShow();
                            return null;
                        }
                    });
                    showOrDismissListener.onAddDialogDismiss(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            Log.i(TAG, "onAddDialogDismiss");
                            builder.getDialogShowDismissListener().onDialogDismiss();
                            return null;
                        }
                    });
                    return null;

                }
            });
            return null;
        });
        // Anchors the dialog to targetView at CENTER_BOTTOM, and keeps the instance returned by
        // showOnView as tipsDialog.
        tipsDialog = tipsDialog.showOnView(builder.fragmentManager, builder.targetView, DialogGravity.CENTER_BOTTOM, R.style.AlphaEnterExitAnimation);
        return tipsDialog;
    }

    public static class Builder {

        DialogShowDismissListener dialogShowDismissListener;
        Context context;
        View targetView;
        List<SelectBean> listData;
        FragmentManager fragmentManager;
        int dialogWidth;
        int dialogHeight;
        /**
         * Defaults to false, which disables outside-tap and touch cancellation unless
         * setDismiss(true) is called.
         */
        boolean dismiss = false;
        private DialogSelectCallback dialogSelectCallback;
        /**
         * Created once per builder; create hands out this same instance each time after linking it
         * back to the builder.
         */
        ListSelectDialog showTipsDialog = new ListSelectDialog();

        public Builder() {

        }

        public DialogShowDismissListener getDialogShowDismissListener() {
            return dialogShowDismissListener;
        }

        public Builder setDialogShowDismissListener(DialogShowDismissListener dialogShowDismissListener) {
            this.dialogShowDismissListener = dialogShowDismissListener;
            return this;
        }

        public Context getContext() {
            return context;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public View getTargetView() {
            return targetView;
        }

        public Builder setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        public List<SelectBean> getListData() {
            return listData;
        }

        public Builder setListData(List<SelectBean> listData) {
            this.listData = listData;
            return this;
        }

        public FragmentManager getFragmentManager() {
            return fragmentManager;
        }

        public Builder setFragmentManager(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
            return this;
        }

        public int getDialogWidth() {
            return dialogWidth;
        }

        public Builder setDialogWidth(int dialogWidth) {
            this.dialogWidth = dialogWidth;
            return this;
        }

        public int getDialogHeight() {
            return dialogHeight;
        }

        public Builder setDialogHeight(int dialogHeight) {
            this.dialogHeight = dialogHeight;
            return this;
        }

        public boolean isDismiss() {
            return dismiss;
        }

        public Builder setDismiss(boolean dismiss) {
            this.dismiss = dismiss;
            return this;
        }

        public DialogSelectCallback getDialogSelectCallback() {
            return dialogSelectCallback;
        }

        public Builder setDialogSelectCallback(DialogSelectCallback dialogSelectCallback) {
            this.dialogSelectCallback = dialogSelectCallback;
            return this;
        }

        /**
         * Links the dialog to this builder's current settings; later setter calls still affect the
         * next show because the builder is read at show time.
         */
        public ListSelectDialog create() {
            showTipsDialog.builder = this;
            return showTipsDialog;
        }

        public interface DialogSelectCallback {
            void onSelectCallback(String name);
        }
    }
}
