/*
 * Builds and immediately shows a tips dialog with no title on the given FragmentManager, using
 * string and color resources for its text and two actions. Both actions dismiss the dialog first
 * and then act on the default CameraUserManager: the left one passes null to
 * cacheWillShareLocalFiles, and the right one calls doShareCacheWillLocalFiles.
 */
package com.obtafen.actioncamera.dialogFactory

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.obtafen.actioncamera.R
import com.obtafen.coreManager.user.CameraUserManager
import com.ly.genjidialog.GenjiDialog

fun remindShareLastDownload(context: Context, fragmentManager: FragmentManager){
    val willShareFileTips = ShowTipsDialog.Builder()
            .setContext(context)
            .setShowTitle(false)
            .setTips_content(context.getString(R.string.tips_willsharefile_downloade_please_share))
            .setLeftActionText(context.getString(R.string.cancel))
            .setRightActionText(context.getString(R.string.share))
            .setLeftActionText_color(R.color.theme_hint_text_color)
            .setRightActionText_color(R.color.theme_text_color)
            .setDismiss(false)
            .setFragmentManager(fragmentManager)
            .setTipsDialogEventsListener(object : ShowTipsDialog.TipsDialogEventsListener {
                override fun onLeftAction(tipsDialog: GenjiDialog, showTipsDialog: ShowTipsDialog) {
                    tipsDialog.dismiss()
                    CameraUserManager.getDefault().cacheWillShareLocalFiles(null)
                }

                override fun onRightAction(tipsDialog: GenjiDialog, showTipsDialog: ShowTipsDialog) {
                    tipsDialog.dismiss()
                    CameraUserManager.getDefault().doShareCacheWillLocalFiles()
                }

            })
            .create()
    // No reference to the dialog is kept or returned, so only its own actions close it.
    willShareFileTips.show()
}
