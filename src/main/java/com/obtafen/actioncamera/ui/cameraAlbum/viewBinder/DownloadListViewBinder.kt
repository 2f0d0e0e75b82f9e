/*
 * Binds download-task models to list rows, showing each task's progress, status, cover thumbnail,
 * file name and size, and an action button. The render method asks the DownloadTasksManager
 * singleton for the task's status and byte counts by id, then calls one of updateDownloading,
 * updateNotDownloaded or updateDownloaded. Each of these sets the action button's icon. The row's
 * click handler later reads that icon back to decide whether a click pauses, resumes or deletes
 * through the DownLoadActionListener. So the icon set during rendering is the state that links
 * display to behaviour, and render must run before any click is handled.
 */
package com.obtafen.actioncamera.ui.cameraAlbum.viewBinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.obtafen.actioncamera.R
import com.obtafen.actioncamera.compat.ui.camera.album.icatch.IcatchThumbnailModel
import com.obtafen.actioncamera.compat.ui.camera.album.icatch.isIcatchThumbnailUrl
import com.obtafen.actioncamera.compat.ui.camera.album.icatch.parseIcatchFileId
import com.obtafen.coreManager.callback.DownLoadActionListener
import com.obtafen.coreManager.fileDownloadManager.DownloadTasksManager
import com.obtafen.coreManager.fileDownloadManager.DownloadTasksManagerModel
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.talbelia.apemancore.utils.FileSizeUnit
import com.talbelia.apemancore.utils.GlideHelper
import com.talbelia.apemancore.utils.TimeUtil
import com.talbelia.apemancore.widget.RoundedRectangleImageView
import com.talbelia.fastdev.glide.progress.GlideApp
import com.talbelia.fastdev.widget.progress.LabProgressLayout
import com.liulishuo.filedownloader.model.FileDownloadStatus
import com.liulishuo.filedownloader.util.FileDownloadUtils

import java.io.File
import java.util.TreeSet

import me.drakeet.multitype.ItemViewBinder

class DownloadListViewBinder(val selectedSet: TreeSet<DownloadTasksManagerModel>) :
    ItemViewBinder<DownloadTasksManagerModel, DownloadListViewBinder.ViewHolder>() {
    var TAG = "DownloadListViewBinder"

    /**
     * Receives pause, resume and delete requests from rows; the click handler dereferences it with
     * !!, so it must be assigned before any action button is clicked.
     */
    var downloadListViewBinder:DownLoadActionListener?=null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root: View = inflater.inflate(R.layout.item_download, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DownloadTasksManagerModel) {
        holder.render(item)
    }

    /**
     * Inner so that its click handler can reach the enclosing binder's downloadListViewBinder
     * listener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_cover: RoundedRectangleImageView = itemView.findViewById(R.id.iv_cover)
        val tv_duration: TextView = itemView.findViewById(R.id.tv_duration)
        val iv_video_type: ImageView = itemView.findViewById(R.id.iv_video_type)
        val tv_filename: TextView = itemView.findViewById(R.id.tv_filename)
        val tv_file_size: TextView = itemView.findViewById(R.id.tv_file_size)
        val tv_download_speed: TextView = itemView.findViewById(R.id.tv_download_speed)

        val taskPb: LabProgressLayout = itemView.findViewById(R.id.task_pb)
        val taskStatusTv: TextView = itemView.findViewById(R.id.taskStatusTv)
        val tv_download_precent: TextView = itemView.findViewById(R.id.tv_download_precent)
        val fl_download_action: FrameLayout = itemView.findViewById(R.id.fl_download_action)
        val taskActionBtn: ImageView = itemView.findViewById(R.id.task_action_btn)
        val context: Context = itemView.context

        /**
         * The status label starts hidden; the update methods still write its text, but nothing in
         * this class makes it visible again.
         */
        init {
            taskStatusTv.visibility = View.GONE
        }

        /**
         * Reads the model and manager state each time a holder is bound, so every view it touches
         * is set again on each bind to clear values left by a recycled row.
         */
        fun render(downloadModel: DownloadTasksManagerModel) {
            val path=downloadModel.path
            val downloadUrl = downloadModel.downloadUrl
            val filesize = downloadModel.fileSize.toLong()
            val filetime = downloadModel.filetime
            val id = downloadModel.id
            val create = downloadModel.create
            val manager = DownloadTasksManager.getInstance()
            var needShowVideoIcon = false
            // Reset because a recycled holder may have been disabled by the not-ready branch
            // below.
            fl_download_action.isEnabled = true
            if (manager.isReady) {
                val totalBytes = manager.getTotal(id)
                val soFarBytes = manager.getSoFar(id)
                val isDownloaded = manager.isDownloaded(id)
                val status = manager.getStatus(id, downloadModel.path)
                // Takes the last non-empty path segment of the URL, e.g. "a/b/A001.MP4" gives
                // "A001.MP4".
                val paths=downloadUrl.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val downloadedFileName=paths.last()
                // Pending, started and connected all count as an active download, so the row shows
                // the pause icon and no speed.
                if (status == FileDownloadStatus.pending.toInt() || status == FileDownloadStatus.started.toInt() || status == FileDownloadStatus.connected.toInt()) {
                    // the task is downloading, sync the status from model and refresh the view
                    updateDownloading(status.toByte(), soFarBytes, totalBytes)
                    tv_download_speed.visibility = View.GONE
                } else {
                    // When neither the final file nor the downloader's temp file exists, the row
                    // shows not-downloaded with zero progress, whatever status the manager
                    // reports.
                    if (!File(downloadModel.path).exists() && !File(
                            FileDownloadUtils.getTempPath(
                                downloadModel.path
                            )
                        ).exists()
                    ) {
                        // not exist file
                        updateNotDownloaded(status.toByte(), 0, 0)
                        tv_download_speed.visibility = View.GONE
                    } else if (manager.isDownloaded(status)) {
                        // already downloaded and exist
                        updateDownloaded(downloadedFileName)
                        // 不显示下载速度
                        tv_download_speed.visibility = View.GONE
                    } else if (status == FileDownloadStatus.progress.toInt()) {
                        // downloading
                        updateDownloading(status.toByte(), manager.getSoFar(id), manager.getTotal(id))
                        // The speed is multiplied by 1000 before formatting, so a speed of 2 is
                        // passed as 2000.
                        val speed = downloadModel.speed
                        if (speed > 0) {
                            tv_download_speed.visibility = View.VISIBLE
                            tv_download_speed.text =
                                FileSizeUnit.formatFileSpeed(speed.toLong() * 1000)
                        }
                    } else {
                        // not downloading
                        updateNotDownloaded(status.toByte(), manager.getSoFar(id), manager.getTotal(id))
                        tv_download_speed.visibility = View.GONE
                    }
                }
            } else {
                // While the manager is not ready, the action button is disabled and the progress
                // views keep whatever the holder showed before.
                taskStatusTv.setText(R.string.tasks_manager_demo_status_loading)
                fl_download_action.isEnabled = false
                tv_download_speed.visibility = View.GONE
            }
            println("===thmCoverUrl type:${downloadModel.type}")
            var thmCoverUrl: String?=null
            var duration = 0L
            // For type 0, the thumbnail URL comes from the file URL by swapping the extension for
            // ".THM". Other types use the model's thumbUrl.
            if (downloadModel.type==0){
                if (downloadUrl.endsWith(".MP4")) {
                    // The split pattern is a regex, so "." matches any character. "x/A001.MP4"
                    // splits to "x/A001", which gives "x/A001.THM".
                    val split = downloadUrl.split(Regex(".MP4")).dropLastWhile { it.isEmpty() }.toTypedArray()
                    thmCoverUrl = split[0] + ".THM"
                    val filetimeText = filetime
                    // An empty or null time gives 0. Otherwise toLong is used, which throws
                    // NumberFormatException on non-numeric text.
                    if (filetimeText.isNullOrEmpty()) {
                        duration = 0L
                    } else {
                        duration = filetimeText.toLong()
                    }
                    needShowVideoIcon = true
                }

                // Applies the same ".THM" derivation to photos, which get no video badge.
                if (downloadUrl.endsWith(".JPG")) {
                    val split = downloadUrl.split(Regex(".JPG")).dropLastWhile { it.isEmpty() }.toTypedArray()
                    thmCoverUrl = split[0] + ".THM"
                    needShowVideoIcon = false
                }
            }else{
                thmCoverUrl=downloadModel.thumbUrl
                // Among the non-zero types, only type 2 gets the video badge and a duration.
                if (downloadModel.type == 2) {
                    needShowVideoIcon = true
                }
                // toLongOrNull turns a missing or non-numeric time into 0 instead of throwing.
                duration = if (needShowVideoIcon) {
                    (filetime?.toLongOrNull() ?: 0L)
                } else {
                    0L
                }
                println("===thmCoverUrl:${thmCoverUrl}")
            }
            if (needShowVideoIcon) {
                iv_video_type.visibility = View.VISIBLE
                tv_duration.visibility = View.VISIBLE
                tv_duration.text = TimeUtil.time2String(duration)
                tv_duration.visibility = View.GONE
            } else {
                iv_video_type.visibility = View.GONE
                tv_duration.visibility = View.GONE
            }
            val paths=downloadUrl.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val fileName=paths.last()

            // Formats the byte count taken from the model at the top of render into a readable
            // size string.
            val fileSize: String = FileSizeUnit.formatFilezie(filesize)
            tv_filename.text = fileName
            tv_file_size.text = fileSize
            // Thumbnails recognised as icatch URLs are loaded through Glide with a model built
            // from the parsed file id, and disk caching is off. All other URLs go through
            // GlideHelper.
            if (isIcatchThumbnailUrl(thmCoverUrl)) {
                GlideApp.with(itemView.context)
                    .load(IcatchThumbnailModel(parseIcatchFileId(thmCoverUrl)))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(iv_cover)
            } else {
                GlideHelper.load(itemView.context, thmCoverUrl, iv_cover)
            }
            val downLoadStatus = downloadModel.downLoadStatus
            // the current action icon decides whether a click pauses, resumes or deletes
            fl_download_action.setOnClickListener {
                var isDownloading = false
                val taskId = id

                // Drawables created from the same resource share a ConstantState, so comparing the
                // current icon's state with a fresh copy of a resource tells which update method
                // drew the icon last.
                isDownloading =
                    taskActionBtn.drawable.current?.constantState == ContextCompat.getDrawable(
                        context,
                        R.drawable.download_pause
                    )!!.getConstantState()
                // The pause icon is set only by updateDownloading, so a click here pauses an
                // active task. The adapter position is passed so the listener can find the row.
                if (isDownloading) {
                    downloadListViewBinder!!.pauseDownload(taskId, downloadModel, adapterPosition)
                } else {
                    // The continue icon is set by updateNotDownloaded, so the click resumes the
                    // task.
                    isDownloading = taskActionBtn.drawable.current?.constantState ==
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.download_continue
                            )!!.getConstantState()
                    if (isDownloading) {
                        downloadListViewBinder!!.resumeDownload(taskId, downloadModel, adapterPosition)
                    } else {
                        // The success icon is set by updateDownloaded, so the click asks the
                        // listener to delete. If the icon matches none of the three, the click
                        // does nothing.
                        isDownloading = taskActionBtn.drawable.current?.constantState ==
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.flag_download_success
                                )!!.getConstantState()
                        if (isDownloading) {
                            downloadListViewBinder!!.deleteDownload(taskId, downloadModel, adapterPosition)


                        }

                    }

                }
            }



        }


        /**
         * Turns byte counts into a whole percentage by float division and truncation, e.g. 512 of
         * 2048 bytes gives 0.25 and then 25%.
         */
        fun updateDownloading(status: Byte, sofar: Long, total: Long) {
            val percent = sofar / total.toFloat()
            val progress = (percent * 100).toInt()
            taskPb.currentProgress = progress
            val percentTxt = "${progress}%"
            tv_download_precent.text = percentTxt
            tv_download_precent.visibility = View.VISIBLE
            // The status byte is compared with FileDownloadStatus byte constants to choose the
            // status text.
            if (status == FileDownloadStatus.pending) {
                taskStatusTv.text = context.getString(R.string.tasks_manager_demo_status_pending)
            } else if (status == FileDownloadStatus.started) {
                taskStatusTv.text = context.getString(R.string.tasks_manager_demo_status_started)
            } else if (status == FileDownloadStatus.connected) {
                taskStatusTv.text = context.getString(R.string.tasks_manager_demo_status_connected)
            } else if (status == FileDownloadStatus.progress) {
                taskStatusTv.text = context!!.resources
                    .getString(R.string.tasks_manager_demo_status_progress)
            } else {
                taskStatusTv.text = String.format(
                    "",
                    R.string.tasks_manager_demo_status_downloading,
                    status
                )
            }
            // Setting the pause icon is what makes the next click pause this task.
            taskActionBtn.setImageResource(R.drawable.download_pause)
        }

        // NOT DOWNLOADED
        fun updateNotDownloaded(status: Byte, sofar: Long, total: Long) {
            // Shows a percentage only when both counts are positive. This keeps a zero total out
            // of the division and hides the percent label when nothing has been received.
            if (sofar > 0 && total > 0) {
                val percent = sofar / total.toFloat()
                val progress = (percent * 100).toInt()
                taskPb.currentProgress = progress
                val percentTxt = "${progress}%"
                tv_download_precent.text = percentTxt
                tv_download_precent.visibility = View.VISIBLE
            } else {
                taskPb.currentProgress = 0
                tv_download_precent.visibility = View.GONE
            }
            // Error and paused get their own texts, and any other status reads as not downloaded.
            if (status == FileDownloadStatus.error) {
                taskStatusTv.text = context?.getString(R.string.tasks_manager_demo_status_error)
            } else if (status == FileDownloadStatus.paused) {
                taskStatusTv.text = context!!.resources
                    .getString(R.string.tasks_manager_demo_status_paused)
            } else {
                taskStatusTv.text = context!!.resources
                    .getString(R.string.tasks_manager_demo_status_not_downloaded)
            }
            // The continue icon makes the next click resume the task.
            taskActionBtn.setImageResource(R.drawable.download_continue)
        }

        /*
         * when the task has already completed.
         */
        fun updateDownloaded(fileName: String) {
            // Completed rows show a full bar and the success text in place of a percentage.
            taskPb.currentProgress = 100
            tv_download_precent.text = context?.resources?.getString(R.string.success)
            tv_download_precent.visibility = View.VISIBLE
            taskStatusTv.text = context?.resources
                ?.getString(R.string.tasks_manager_demo_status_completed)
            // The success icon makes the next click request deletion.
            taskActionBtn.setImageResource(R.drawable.flag_download_success)
        }

    }


}
