/*
 * Shows a full-screen, bottom-aligned dialog with three choices: choose from the album, take a
 * photo, or cancel. Each choice first dismisses the dialog and then calls the matching method of
 * the caller's OnClickListenerCallback. Each show call builds and shows a new dialog.
 */
package com.obtafen.coreManager.dialogFactory;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.obtafen.coreManager.R;
import com.talbelia.fastdev.helper.DisplayHelper;
import com.ly.genjidialog.GenjiDialog;
import com.ly.genjidialog.extensions.DialogExtensionKt;
import com.ly.genjidialog.other.DialogGravity;

public class UpdateAvatorDialog {
    GenjiDialog comonSettingDialog;



    /**
     * Callback must not be null, since each click calls it directly after dismissing the dialog.
     */
    public void show(Context context, FragmentManager fragmentManager, OnClickListenerCallback Callback) {

        comonSettingDialog = DialogExtensionKt.newGenjiDialog((options, dialog) -> {
            options.setLayoutId(R.layout.dialog_bottom_select);
            options.setWidth(DisplayHelper.getScreenWidth(context));
            options.setHeight(DisplayHelper.getScreenHeight(context));
            options.setUnLeak(false);
            DialogExtensionKt.convertListenerFun(options, (holder, dialog13) -> {

                TextView tv_choose = holder.getView(R.id.tv_choose);
                TextView tv_takephoto = holder.getView(R.id.tv_takephoto);
                TextView tv_cancel = holder.getView(R.id.tv_cancel);
                // Dismissing before the callback means any screen the callback opens appears after
                // the dialog has started closing; the other two buttons use the same order.
                tv_choose.setOnClickListener(v -> {
                    dialog13.dismiss();
                    Callback.onChooseAlbum();
                });
                tv_takephoto.setOnClickListener(v -> {
                    dialog13.dismiss();
                    Callback.onTakePhoto();
                });
                tv_cancel.setOnClickListener(v -> {
                    dialog13.dismiss();
                    Callback.onCancel();
                });
                return null;
            });
            return null;
        });


        // Keeps the instance returned by showOnWindow; it is placed at CENTER_BOTTOM with the
        // bottom slide animation style.
        comonSettingDialog = comonSettingDialog.showOnWindow(fragmentManager, DialogGravity.CENTER_BOTTOM, R.style.BottomTransAlphaAcceAnimation);
    }

    /**
     * Exactly one of these three methods is called per shown dialog, and only when the user taps
     * one of the three buttons.
     */
    public interface OnClickListenerCallback {
        void onChooseAlbum();

        void onTakePhoto();

        void onCancel();
    }
}
