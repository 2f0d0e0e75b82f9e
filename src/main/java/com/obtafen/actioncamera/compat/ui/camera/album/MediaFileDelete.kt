/*
 * Asks the user to confirm deleting the selected camera SD-card files, then deletes them while the
 * same tips dialog shows progress. The left (delete) button starts deleteMediaFiles and the right
 * (cancel) button only dismisses the dialog. deleteMediaFiles turns the dialog into a progress
 * view and runs the deletion in a coroutine on scope. It removes the download task of each
 * confirmed file and then passes the deleted file names to the caller's block before closing the
 * dialog.
 */
package com.obtafen.actioncamera.compat.ui.camera.album

import android.content.Context
import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.obtafen.actioncamera.R
import com.obtafen.actioncamera.compat.ui.viewmodel.CaseViewModel
import com.obtafen.actioncamera.dialogFactory.ShowTipsDialog
import com.obtafen.coreManager.dataModel.FileInfoBean
import com.obtafen.coreManager.fileDownloadManager.DownloadTasksManager
import com.ly.genjidialog.GenjiDialog

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MediaFileDelete(lifecycleOwner: LifecycleOwner, context: Context) : CaseViewModel(lifecycleOwner,context){

    private fun deleteMediaFiles(
        filesTofileDelete: List<FileInfoBean>,
        tipsDialog: GenjiDialog,showTipsDialog: ShowTipsDialog,
        deletedListBlock: (deletedList: MutableList<String>) -> Unit
    ) {
        showTipsDialog.tv_content.text = context.getString(R.string.tips_deleting)
        showTipsDialog.group_button.visibility = View.GONE
        showTipsDialog.labProgressLayout.visibility = View.VISIBLE
        showTipsDialog.labProgressLayout.maxProgress = 100
        // Progress sits at 30 while the request runs and reaches 100 only if at least one file is
        // deleted.
        showTipsDialog.labProgressLayout.currentProgress = 30

        scope.launch {
            // Results are keyed by sourceUrl. A file counts as deleted only when its entry is
            // true, so a missing entry and a false entry are both treated as failures.
            val resultMap = case.deleteMediaFiles(filesTofileDelete.map { it.sourceUrl })
            val deletedList = mutableListOf<String>()
            filesTofileDelete.forEach {
                if (resultMap[it.sourceUrl] == true) {
                    DownloadTasksManager.getInstance().removeDownloadTask(it.sourceUrl)
                    println("====================删除成功："+it.sourceUrl)
                    // Only the part after the last "/" is kept, so "DCIM/a.mp4" gives "a.mp4". A
                    // file with a null path is deleted but left out of the list.
                    it.path?.split("/")?.last()?.let { n ->
                        deletedList.add(n)
                    }
                }
            }

            if (deletedList.isEmpty()) {
                showTipsDialog.tv_content.text = context.getString(R.string.tips_delete_failed)
            } else {
                showTipsDialog.tv_content.text = context.getString(R.string.tips_delete_success)
                showTipsDialog.labProgressLayout.currentProgress = 100
            }

            // The one-second pause keeps the result message on screen before the block runs and
            // the dialog closes. The block is skipped when nothing was deleted.
            delay(1000)
            if (deletedList.isNotEmpty()) {
                deletedListBlock.invoke(deletedList)
            }
            tipsDialog.dismiss()
        }
    }

    fun delete(
        fragmentManager: FragmentManager,
        itemSelectTreeSet: ArrayList<FileInfoBean>,
        block: (deletedList: MutableList<String>) -> Unit
    ) {
        val tipsContent = context.getString(R.string.tips_delete_camera_sd_file)
        ShowTipsDialog.Builder()
            .setContext(context)
            .setTitle(null)
            .setTips_content(tipsContent)
            .setLeftActionText(context.getString(R.string.delete))
            .setRightActionText(context.getString(R.string.cancel))
            .setRightActionText_color(R.color.colorAccent)
            .setDismiss(false)
            .setFragmentManager(fragmentManager)
            .setTipsDialogEventsListener(object :
                ShowTipsDialog.TipsDialogEventsListener {
                override fun onRightAction(
                    tipsDialog: GenjiDialog,
                    showTipsDialog: ShowTipsDialog
                ) {
                    tipsDialog.dismiss()
                }
                override fun onLeftAction(
                    tipsDialog: GenjiDialog,
                    showTipsDialog: ShowTipsDialog
                ) {
                    deleteMediaFiles(itemSelectTreeSet, tipsDialog,showTipsDialog, block)
                }
            })
            .create()
            .show()
    }
}
