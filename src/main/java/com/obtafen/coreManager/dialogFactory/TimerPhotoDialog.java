/*
 * Shows a full-screen countdown dialog that starts at the given number and counts down once per
 * second. After the last value the dialog closes itself one second later. For timer = 3, ticks 0,
 * 1 and 2 display 3, 2 and 1 at 0 s, 1 s and 2 s, and the dialog is dismissed at about 3 s.
 */
package com.obtafen.coreManager.dialogFactory;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.obtafen.coreManager.R;
import com.talbelia.fastdev.helper.DisplayHelper;
import com.ly.genjidialog.GenjiDialog;
import com.ly.genjidialog.extensions.DialogExtensionKt;
import com.ly.genjidialog.other.DialogGravity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class TimerPhotoDialog {
    /**
     * Holds the dialog returned by showOnWindow; the completion handler dismisses through this
     * field, so it must already refer to the shown dialog when the countdown finishes.
     */
    GenjiDialog comonSettingDialog;



    public void show(Context context, FragmentManager fragmentManager, final long timer) {

        comonSettingDialog = DialogExtensionKt.newGenjiDialog((options, dialog) -> {
            options.setLayoutId(R.layout.dialog_timer);
            options.setWidth(DisplayHelper.getScreenWidth(context));
            options.setHeight(DisplayHelper.getScreenHeight(context));
            options.setUnLeak(false);
            DialogExtensionKt.convertListenerFun(options, (holder, dialog13) -> {
                TextView tvTimer = holder.getView(R.id.tv_timer);
                // Sets the starting value before the first tick, and that first tick (0) writes
                // the same value again immediately.
                tvTimer.setText(String.valueOf(timer));
                // Count down once per second, then close the dialog shortly after reaching the end
                Flowable
                        .intervalRange(0, timer, 0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(tick -> tvTimer.setText(String.valueOf(timer - tick)))
                        .doOnComplete(() -> new Handler().postDelayed(() -> {
                            comonSettingDialog.dismiss();
                        }, 1000))
                        .subscribe();

                return null;
            });
            return null;
        });


        // Replaces the built dialog with the one returned by showOnWindow, which the countdown's
        // completion handler then dismisses.
        comonSettingDialog = comonSettingDialog.showOnWindow(fragmentManager, DialogGravity.CENTER_CENTER, R.style.TopTransAlphaADAnimation);
    }
}
