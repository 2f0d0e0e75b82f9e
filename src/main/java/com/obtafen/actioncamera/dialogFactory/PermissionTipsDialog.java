/*
 * Shows permission prompts for notification push, WLAN change, WLAN scan and album read/write,
 * each as one ShowTipsDialog built from the caller's context and fragment manager. They differ in
 * icon, text, button colours and listener. The push prompt handles its own buttons, calling
 * AppPermissions.openNotitycationPush on the current activity when agree is pressed. The other
 * three pass the caller's listener through, so the caller decides what their buttons do. No state
 * is kept, so each call builds a new dialog.
 */
package com.obtafen.actioncamera.dialogFactory;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.obtafen.actioncamera.R;
import com.obtafen.coreManager.permission.AppPermissions;
import com.talbelia.fastdev.helper.ActivityManageHelper;
import com.ly.genjidialog.GenjiDialog;

public class PermissionTipsDialog {

    /**
     * Cancel is on the left and agree on the right. Agree calls AppPermissions on the current
     * activity, and cancel runs no code of its own.
     */
    public void requestOpenPushPerm(Context context, FragmentManager fragmentManager, ShowTipsDialog.TipsDialogEventsListener tipsDialogEventsListener) {
        new ShowTipsDialog.Builder().setContext(context).setTitle(null).setDismiss(true)
                .setHeaderThemeIcon(R.drawable.tip_bell)
                .setTips_content(context.getString(R.string.tips_open_notifypush_permisson))
                .setLeftActionText(context.getString(R.string.cancel)).setShowLeft(true).setLeftActionText_color(R.color.theme_hint_text_color)
                .setRightActionText_color(R.color.theme_text_color).setRightActionText(context.getString(R.string.agree)).setFragmentManager(fragmentManager)
                .setTipsDialogEventsListener(new ShowTipsDialog.TipsDialogEventsListener() {
                    @Override
                    public void onRightAction(GenjiDialog shaomiDialog, ShowTipsDialog frag) {
                        AppPermissions.openNotitycationPush(ActivityManageHelper.getInstance().currentActivity());
                    }

                    @Override
                    public void onLeftAction(GenjiDialog shaomiDialog, ShowTipsDialog frag) {

                    }
                }).create().show();
    }

    /**
     * WLAN-change prompt with the Wi-Fi-closed icon and an accent-coloured agree button; both
     * buttons go to the caller's listener.
     */
    public void requestOpenWLanPerm(Context context, FragmentManager fragmentManager, ShowTipsDialog.TipsDialogEventsListener tipsDialogEventsListener) {
        new ShowTipsDialog.Builder().setContext(context).setTitle(null).setDismiss(true)
                .setHeaderThemeIcon(R.drawable.tip_wifi_closed)
                .setTips_content(context.getString(R.string.tip_perm_wlan_change))
                .setLeftActionText(context.getString(R.string.cancel)).setLeftActionText_color(R.color.transparent50_white).setShowLeft(true)
                .setRightActionText_color(R.color.colorAccent).setRightActionText(context.getString(R.string.agree)).setFragmentManager(fragmentManager)
                .setTipsDialogEventsListener(tipsDialogEventsListener).create().show();
    }

    /**
     * Same layout as the WLAN-change prompt, but with the scan text and no header icon.
     */
    public void requestOpenScanWLanPerm(Context context, FragmentManager fragmentManager, ShowTipsDialog.TipsDialogEventsListener tipsDialogEventsListener) {
        new ShowTipsDialog.Builder().setContext(context).setTitle(null).setDismiss(true)
                .setTips_content(context.getString(R.string.tip_perm_wlan_scan_need))
                .setLeftActionText(context.getString(R.string.cancel)).setLeftActionText_color(R.color.transparent50_white).setShowLeft(true)
                .setRightActionText_color(R.color.colorAccent).setRightActionText(context.getString(R.string.agree)).setFragmentManager(fragmentManager)
                .setTipsDialogEventsListener(tipsDialogEventsListener).create().show();
    }

    /**
     * Uses decline and allow labels and sets no dismiss flag or button colours, leaving those to
     * the builder's defaults.
     */
    public void requestOpenRWAlbumPerm(Context context, FragmentManager fragmentManager,  ShowTipsDialog.TipsDialogEventsListener tipsDialogEventsListener) {
        new ShowTipsDialog.Builder().setContext(context).setTitle(null)
                .setHeaderThemeIcon(R.drawable.tip_no_gallery_permisson)
                .setTips_content(context.getString(R.string.tip_access_phone_album_permissions))
                .setLeftActionText(context.getString(R.string.decline))
                .setRightActionText(context.getString(R.string.allow))
                .setFragmentManager(fragmentManager)
                .setTipsDialogEventsListener(tipsDialogEventsListener).create().show();
    }
}
