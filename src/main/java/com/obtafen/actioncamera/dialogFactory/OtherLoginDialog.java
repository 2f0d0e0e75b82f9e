/*
 * Shows a single re-login or exit prompt, throttled so that calls arriving within a minute of the
 * previous one show nothing. One lazily created instance keeps the time of the last call.
 * showOtherLoginDialog checks that time, then builds a ShowTipsDialog on the current activity's
 * fragment manager. Its left button logs in again, and its right button clears the user and exits
 * the app.
 */
package com.obtafen.actioncamera.dialogFactory;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.obtafen.actioncamera.R;
import com.obtafen.coreManager.ThemeBuilder;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.obtafen.coreManager.helper.SystemUtil;
import com.obtafen.coreManager.user.CameraUserManager;
import com.talbelia.fastdev.ContextHolder;
import com.talbelia.fastdev.helper.ActivityManageHelper;
import com.ly.genjidialog.GenjiDialog;

public class OtherLoginDialog {
    /**
     * Time of the most recent call in milliseconds, whether or not it was shown; the starting
     * value of 0 lets the first call through.
     */
    private long firstTime = 0;

    /**
     * Holder-class idiom: the instance is created on first use, when the JVM initialises
     * OtherLoginDialogHolder.
     */
    public static OtherLoginDialog getInstance() {
        return OtherLoginDialogHolder.INSTANCE;
    }

    private static class OtherLoginDialogHolder {
        private final static OtherLoginDialog INSTANCE = new OtherLoginDialog();
    }

    public void showOtherLoginDialog(String tiitle, String tips) {
        long secondTime = System.currentTimeMillis();
        // Every call inside the window also moves the window, so steady calls keep it closed; for
        // example, calls at 0 s, 30 s, 80 s and 150 s show a dialog only at 0 s and 150 s.
        if (secondTime - firstTime < 60000) {
            firstTime = secondTime;
            return;
        }
        firstTime = secondTime;

        ThemeBuilder themeBuilder = ThemeBuilder.Companion.getInstance();
        Context context = ContextHolder.getContext();
        // The current activity must be an AppCompatActivity. The dialog gets the ContextHolder
        // context, while the fragment manager comes from that activity.
        AppCompatActivity activity = (AppCompatActivity) ActivityManageHelper.getInstance().currentActivity();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        new ShowTipsDialog.Builder().setContext(context)
                .setTitle(tiitle).setDismiss(false)
                .setHeaderThemeIcon(themeBuilder.getOtherLoginHeaderResId())
                .setTips_content(tips).setLeftActionText(LanguageHelper.getString(R.string.action_relogin)).setLeftActionText_color(R.color.theme_hint_text_color).setShowLeft(true)
                .setRightActionText_color(R.color.theme_text_color).setRightActionText(LanguageHelper.getString(R.string.action_exit))

                .setFragmentManager(fragmentManager)
                .setTipsDialogEventsListener(new ShowTipsDialog.TipsDialogEventsListener() {
                    @Override
                    public void onLeftAction(GenjiDialog shaomiDialog, ShowTipsDialog frag) {
                        // The dialog is closed before re-login starts with the jump activity that
                        // ThemeBuilder supplies.
                        shaomiDialog.dismiss();
                        CameraUserManager.getDefault().reLogin(themeBuilder.getReLoginJumpActivity());
                    }

                    @Override
                    public void onRightAction(GenjiDialog shaomiDialog, ShowTipsDialog frag) {
                        shaomiDialog.dismiss();
                        // User data is cleared before the app exits.
                        CameraUserManager.getDefault().clear();
                        SystemUtil.exitApp(context);
                    }
                }).create().show();
    }
}
