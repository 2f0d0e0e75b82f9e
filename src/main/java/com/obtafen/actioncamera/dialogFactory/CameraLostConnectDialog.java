/*
 * Shows a dialog over the foreground activity telling the user the camera connection was lost. One
 * button opens Wi-Fi settings and the other finishes that activity. A single shared instance holds
 * the last dialog it built, so show skips building another while that one is visible. dismiss
 * closes it and clears the reference.
 */
package com.obtafen.actioncamera.dialogFactory;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.obtafen.actioncamera.R;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.obtafen.coreManager.helper.SystemUtil;
import com.talbelia.fastdev.ContextHolder;
import com.talbelia.fastdev.helper.ActivityManageHelper;
import com.ly.genjidialog.GenjiDialog;

public class CameraLostConnectDialog {

    private static class CameraLostConnectDialogHolder {
        private static final CameraLostConnectDialog INSTANCE = new CameraLostConnectDialog();
    }

    public static CameraLostConnectDialog getInstance() {
        return CameraLostConnectDialogHolder.INSTANCE;
    }

    /**
     * The last dialog built by show, or null before the first show and after dismiss.
     */
    private GenjiDialog devLostConnectTipsDialog = null;

    private long firstTime = 0;

    public void show() {
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime < 60 * 1000) {
            firstTime = secondTime;
            return;
        }

        final Context context = ContextHolder.getContext();
        // The dialog needs the foreground activity to be an AppCompatActivity; with none, or any
        // other type, nothing is shown.
        Object current = ActivityManageHelper.getInstance().currentActivity();
        if (!(current instanceof AppCompatActivity))
            return;
        final AppCompatActivity activity = (AppCompatActivity) current;
        // The dialog is attached through this activity's support fragment manager.
        FragmentManager fm = activity.getSupportFragmentManager();

        // A dialog that is still visible is left as it is instead of a second one being built on
        // top.
        if (devLostConnectTipsDialog != null && devLostConnectTipsDialog.isVisible())
            return;

        // The left action opens Wi-Fi settings using the context from ContextHolder. The right
        // action finishes the activity that was in front when the dialog was built, not whichever
        // activity is current at tap time.
        devLostConnectTipsDialog = new ShowTipsDialog.Builder()
                .setContext(context)
                .setTitle(LanguageHelper.getString(R.string.tips_camera_lost_connect))
                .setShowTitle(true)
                .setContentGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
                .setTips_content(LanguageHelper.getString(R.string.tips_make_sure_dev_isconnected))
                .setLeftActionText(LanguageHelper.getString(R.string.reconnect))
                .setRightActionText(LanguageHelper.getString(R.string.exit))
                .setLeftActionText_color(R.color.theme_hint_text_color)
                .setRightActionText_color(R.color.theme_text_color)
                .setFragmentManager(fm)
                .setTipsDialogEventsListener(new ShowTipsDialog.TipsDialogEventsListener() {
                    @Override
                    public void onLeftAction(GenjiDialog dialog, ShowTipsDialog showTipsDialog) {

                        SystemUtil.startWifiSettings(context);
                    }

                    @Override
                    public void onRightAction(GenjiDialog dialog, ShowTipsDialog showTipsDialog) {
                        activity.finish();
                    }
                }).create().show();
    }

    public void dismiss() {
        if (devLostConnectTipsDialog != null) {
            devLostConnectTipsDialog.dismiss();
            // Clearing the reference means the next show builds a fresh dialog, since the
            // visibility check no longer sees the old one.
            devLostConnectTipsDialog = null;
        }
    }
}
