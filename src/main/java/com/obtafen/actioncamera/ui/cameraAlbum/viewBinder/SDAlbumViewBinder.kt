/*
 * Binds each FileInfoBean from the SD card listing to a gallery grid cell, showing its thumbnail,
 * a video badge with duration, a selection overlay in edit mode, and its download state. The
 * binder holds the shared edit flag, the caller's selectedSet and the listeners. enableEdit
 * changes every bean in the adapter and redraws the list. On each bind, the inner ViewHolder's
 * render reads the bean, the local file system and DownloadTasksManager. A tap either toggles
 * selection and notifies the SelectAlbumListener, or is forwarded to rvItemClickListener, so the
 * listener for the current mode must be set before any tap.
 */
package com.obtafen.actioncamera.ui.cameraAlbum.viewBinder

import android.content.Context
import android.text.TextUtils
import android.util.Log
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
import com.obtafen.coreManager.Chip
import com.obtafen.coreManager.annotation.SDFileLoadType
import com.obtafen.coreManager.dataModel.FileInfoBean
import com.obtafen.coreManager.fileDownloadManager.DownloadTasksManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.talbelia.apemancore.listener.RvItemClickListener
import com.talbelia.apemancore.utils.FileSizeUnit
import com.talbelia.apemancore.utils.GlideHelper
import com.talbelia.apemancore.utils.ImageViewTools
import com.talbelia.apemancore.utils.TimeUtil
import com.talbelia.fastdev.glide.progress.CircleProgressView
import com.talbelia.fastdev.glide.progress.GlideApp
import com.talbelia.fastdev.utils.FileUtil
import com.liulishuo.filedownloader.model.FileDownloadStatus
import com.liulishuo.filedownloader.util.FileDownloadUtils

import java.io.File
import java.util.Locale

import m.mifan.acase.core.CameraCompat

import me.drakeet.multitype.ItemViewBinder

/**
 * selectedSet belongs to the caller and is changed in place by clicks: a bean is appended when it
 * is selected and removed when it is deselected, so the caller always sees the current selection.
 */
class SDAlbumViewBinder(
    @param:SDFileLoadType val fileType: Int,
    val selectedSet: MutableList<FileInfoBean>
) :
    ItemViewBinder<FileInfoBean, SDAlbumViewBinder.ViewHolder>() {
    /**
     * Log tag used by render when it logs the raw and converted video duration.
     */
    var TAG = "SDAlbumViewBinder"
    /**
     * Receives taps outside edit mode; the click handler dereferences it with !!, so it must be
     * set before such a tap.
     */
    var rvItemClickListener: RvItemClickListener? = null

    /**
     * Read by the click handler when the tap happens, not when the row is bound, so a change
     * affects the next tap even before the rows are redrawn.
     */
    var editModel = false
    /**
     * Must be set whenever editModel is true and an item can be tapped, because the click handler
     * dereferences it with !!.
     */
    var selectAlbumListener: SelectAlbumListener? = null
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_gallery, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: FileInfoBean) {
        holder.render(item)
    }

    /**
     * Keeps a single listener; a second call replaces the first.
     */
    fun addSelectAlbumListener(mSelectAlbumListener: SelectAlbumListener) {
        selectAlbumListener = mSelectAlbumListener
    }

    /**
     * Sets canEdit on every FileInfoBean in the adapter's items and skips items of other types.
     * When edit mode is turned off it also clears isSelected on each bean. selectedSet is left as
     * it is.
     */
    fun enableEdit(canEdit: Boolean) {
        editModel = canEdit
        for (o in adapter.items) {
            if (o is FileInfoBean) {
                val bean = o as FileInfoBean
                bean.canEdit = canEdit
                if (!editModel) {
                    bean.isSelected = false
                }
            }
        }
        // A full refresh is used because every row's canEdit may have changed, and render decides
        // from canEdit whether to show the overlay.
        adapter.notifyDataSetChanged()
    }

    /**
     * An inner class, so that render and the click handler can read the binder's editModel,
     * selectedSet and listeners.
     */
    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        // 缩略图
        val squareView: ImageView = itemView.findViewById(R.id.square)

        // 视频时长
        val tv_duration: TextView
        val iv_video_type: ImageView

        val iv_select: ImageView
        val root_selected: FrameLayout
        val tv_download_speed: TextView
        val taskStatusTv: TextView
        val taskActionBtn: ImageView
        val iv_flag_downloaded: ImageView
        val task_pb: CircleProgressView
        val context: Context

        init {
            tv_duration = itemView.findViewById(R.id.tv_duration)
            iv_video_type = itemView.findViewById(R.id.iv_video_type)
            iv_select = itemView.findViewById(R.id.iv_select)
            root_selected = itemView.findViewById(R.id.root_selected)
            //进度
            tv_download_speed = itemView.findViewById(R.id.tv_download_speed)
            taskStatusTv = itemView.findViewById(R.id.taskStatusTv)
            taskActionBtn = itemView.findViewById(R.id.task_action_btn)
            iv_flag_downloaded = itemView.findViewById(R.id.iv_flag_downloaded)
            task_pb = itemView.findViewById(R.id.task_pb)
            // The update methods compute progress as a percentage, so a maximum of 100 matches
            // their 0 to 100 values.
            task_pb.max = 100
            context = itemView.context
        }

        fun render(fileInfoBean: FileInfoBean) {
            // The listener is set again on every bind and captures this bean, so a recycled holder
            // never acts on the item it showed before. adapterPosition is read when the tap
            // happens.
            itemView.setOnClickListener {
                if (editModel) {
                    // The flag is kept on the bean, so the selection survives rebinding. Only this
                    // row's overlay is redrawn; the adapter is not notified.
                    fileInfoBean.isSelected = !fileInfoBean.isSelected
                    if (fileInfoBean.isSelected) {
                        selectedSet.add(fileInfoBean)
                        selectAlbumListener!!.onSelectedItem(fileInfoBean, adapterPosition)
                        updateSelectStatu(true)
                    } else {
                        selectedSet.remove(fileInfoBean)
                        selectAlbumListener!!.onDisSelectedItem(fileInfoBean, adapterPosition)
                        updateSelectStatu(false)
                    }
                } else {
                    rvItemClickListener!!.onItemClick(
                        adapterPosition,
                        fileInfoBean
                    )
                }
            }
            val path = fileInfoBean.path
            val thumbUrl = fileInfoBean.tHMFileUrl
            val timeStr = fileInfoBean.time
            // fileName is the last non-empty segment of path split on "/". For example,
            // "/DCIM/100/A001.MP4" gives "A001.MP4", and "a/b/" gives "b" because trailing empty
            // parts are dropped. path must not be null.
            val fileName = path!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[path.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray().size - 1]
            // 展示视频时长及视频类型
            var isVideoType: Boolean
            var timeSecond = 0L
            // For type 0, a name ending in ".MP4" in any letter case marks a video, and timeStr is
            // parsed with toLong. For other types the bean's isVideo flag decides, and a time that
            // is missing or cannot be parsed becomes 0.
            if (fileInfoBean.type == 0) {
                if (fileName.uppercase(Locale.getDefault()).endsWith(".MP4")) {
                    if (!TextUtils.isEmpty(timeStr)) {
                        timeSecond = timeStr!!.toLong()
                    }
                    isVideoType = true
                } else {
                    isVideoType = false
                }
            } else {
                isVideoType = fileInfoBean.isVideo
                timeSecond = if (isVideoType) {
                    if (timeStr != null) timeStr.toLongOrNull() ?: 0L else 0L
                } else {
                    0L
                }
            }
            if (isVideoType) {
                // 是视频，显示视频类型图标
                iv_video_type.visibility = View.VISIBLE
                //视频时长
                if (timeSecond > 0) {
                    tv_duration.visibility = View.VISIBLE
                    val duration: Long
                    // For the Icatch chip the raw value is divided by 1000 before formatting, and
                    // integer division truncates, so 65999 gives 65. Other chips format timeSecond
                    // unchanged.
                    duration = if (CameraCompat.getCase().chip == Chip.Icatch) {
                        timeSecond / 1000
                    } else {
                        timeSecond
                    }
                    tv_duration.text = TimeUtil.time2String(duration)
                    Log.i(
                        TAG,
                        "render: " +
                                "原视频时长" + timeStr + "获取到的" + duration + "转化后" + tv_duration.text
                    )
                } else {
                    tv_duration.visibility = View.GONE
                }
            } else {
                // 非视频隐藏视频类型图标
                iv_video_type.visibility = View.GONE
                tv_duration.visibility = View.GONE
            }
            // When isIcatchThumbnailUrl accepts the URL, the thumbnail loads through a Glide model
            // built from the parsed file id, with disk caching off. Every other URL goes through
            // GlideHelper. Both paths use the same drawable for loading and for errors.
            if (isIcatchThumbnailUrl(thumbUrl)) {
                val model = IcatchThumbnailModel(parseIcatchFileId(thumbUrl))
                GlideApp.with(itemView.context)
                    .load(model)
                    .placeholder(R.drawable.placeholder_loading)
                    .error(R.drawable.placeholder_loading)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(squareView)
            } else {
                GlideHelper.load(
                    itemView.context,
                    thumbUrl,
                    R.drawable.placeholder_loading,
                    R.drawable.placeholder_loading,
                    squareView
                )
            }

            val isSelected = fileInfoBean.isSelected
            // The overlay shows only when the bean is editable, and its look is redrawn from the
            // bean's own isSelected, so recycled rows show the right state.
            if (fileInfoBean.canEdit) {
                root_selected.visibility = View.VISIBLE
                updateSelectStatu(isSelected)
            } else {
                root_selected.visibility = View.GONE
            }

            // 文件下载相关展示逻辑=========start
            val isDownload = fileInfoBean.isDownload
            val downLoadStatus = fileInfoBean.DownLoadStatus
            // The expected local copy is the file name joined to a fixed folder under the SD card
            // path. Only a file of that name is checked; size and content are not.
            val fileSaveRelativePath: String = FileUtil.getSDCARDPath().toString() + "/Obtafen//"
            val downloadFilePath = fileSaveRelativePath + fileName
            val downLoadedDownloadFile = File(downloadFilePath)
            // The downloaded flag comes from whether the file exists under the SD card Obtafen
            // folder with the same name, whatever the bean's download fields say.
            if (downLoadedDownloadFile.exists()) {
                // 设置文件为下载完成状态
                iv_flag_downloaded.visibility = View.VISIBLE
                ImageViewTools.setColorFilter(iv_flag_downloaded, true)
            } else {
                iv_flag_downloaded.visibility = View.GONE
            }
            // The bean's own download fields drive the progress ring first. Status 2 copies
            // download_progress, 3 sets 100 and hides the ring, 4 and 5 hide it, and 1 or any
            // other value leaves the ring visible with its current progress.
            if (isDownload) {
                // 下载中
                visibleTaskProgressView()
                when (downLoadStatus) {
                    1 -> {
                    }
                    2 -> task_pb.progress = fileInfoBean.download_progress
                    3 -> {
                        task_pb.progress = 100
                        goneTaskProgressView()
                    }
                    4 -> goneTaskProgressView()
                    5 -> goneTaskProgressView()
                }
            } else {
                //未下载
                goneTaskProgressView()
            }
            // When the manager is ready and has a task for originFileUrl, the task's live state
            // below overrides the ring and labels set from the bean.
            val downloadTasksManager = DownloadTasksManager.getInstance()
            val url = fileInfoBean.originFileUrl
            if (downloadTasksManager.isReady() && downloadTasksManager.getByDownloadUrl(url) != null) {
                val model = downloadTasksManager.getByDownloadUrl(url)
                val taskId = model.id
                val total = downloadTasksManager.getTotal(taskId)
                val soFar = downloadTasksManager.getSoFar(taskId)
                val completed = downloadTasksManager.isDownloaded(model.id)
                val status = downloadTasksManager.getStatus(model.id, model.path)
                // Pending, started or connected: the ring is shown with progress from soFar and
                // total. updateDownloading makes the action button and speed label visible, and
                // the next lines hide them again.
                if (status == FileDownloadStatus.pending.toInt()
                    || status == FileDownloadStatus.started.toInt()
                    || status == FileDownloadStatus.connected.toInt()
                ) {
                    // start task, but file not created yet
                    visibleTaskProgressView()
                    updateDownloading(
                        status.toByte(),
                        downloadTasksManager.getSoFar(taskId),
                        downloadTasksManager.getTotal(taskId)
                    )
                    taskActionBtn.visibility = View.GONE
                    tv_download_speed.visibility = View.GONE
                    taskStatusTv.visibility = View.GONE
                } else if (!File(model.path).exists()
                    && !File(FileDownloadUtils.getTempPath(model.path)).exists()
                ) {
                    // not start
                    updateNotDownloaded(status.toByte(), 0, 0)
                    tv_download_speed.visibility = View.GONE
                    taskActionBtn.visibility = View.GONE
                    taskStatusTv.visibility = View.GONE
                } else if (downloadTasksManager.isDownloaded(status)) {
                    // completed
                    val id = model.downloadUrl!!.split("/".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()[model.downloadUrl!!.split("/".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray().size - 1]
                    updateDownloaded(id)
                    tv_download_speed.visibility = View.GONE
                    taskActionBtn.visibility = View.GONE
                    taskStatusTv.visibility = View.GONE
                    // 文件下载完成，显示文件完成标志
                    iv_flag_downloaded.visibility = View.VISIBLE
                    ImageViewTools.setColorFilter(iv_flag_downloaded, true)
                } else if (status == FileDownloadStatus.progress.toInt()) {
                    // progress
                    updateDownloading(
                        status.toByte(),
                        downloadTasksManager.getSoFar(taskId),
                        downloadTasksManager.getTotal(taskId)
                    )
                    //如果能算出什么时候才展示下载速度
                    val downloadSpeed: Int = model.speed
                    if (downloadSpeed > 0) {
                        tv_download_speed.visibility = View.VISIBLE
                        tv_download_speed.text = FileSizeUnit.formatFileSpeed(
                            downloadSpeed.toLong() * 1000
                        )
                        taskActionBtn.visibility = View.VISIBLE
                        tv_download_speed.visibility = View.VISIBLE
                        taskStatusTv.visibility = View.GONE
                    }
                } else {
                    // error
                    updateNotDownloaded(
                        status.toByte(),
                        downloadTasksManager.getSoFar(taskId),
                        downloadTasksManager.getTotal(taskId)
                    )
                }
            } else {
                // No ready manager or no task for this URL: the ring and all task labels are
                // hidden, and the status text is set but not shown.
                goneTaskProgressView()
                taskStatusTv.setText(R.string.tasks_manager_demo_status_loading)
                taskActionBtn.visibility = View.GONE
                tv_download_speed.visibility = View.GONE
                taskStatusTv.visibility = View.GONE
            }
            // 文件下载相关展示逻辑=========end
        }


        /**
         * Visibility is written only when it differs from the target value, so rebinding a row
         * that is already hidden changes nothing.
         */
        fun goneTaskProgressView() {
            if (task_pb.visibility != View.GONE) {
                task_pb.visibility = View.GONE
            }
        }

        /**
         * Like goneTaskProgressView, this writes visibility only when the ring is not already
         * visible.
         */
        fun visibleTaskProgressView() {
            if (task_pb.visibility != View.VISIBLE) {
                task_pb.visibility = View.VISIBLE
            }
        }

        /**
         * The background and the check icon always change together, so the overlay never shows one
         * state's frame with the other state's icon.
         */
        fun updateSelectStatu(isSelect: Boolean) {
            if (isSelect) {
                root_selected.background = ContextCompat.getDrawable(context, R.drawable.bg_album_select)
                iv_select.setImageResource(R.drawable.list_selected)
            } else {
                root_selected.background = ContextCompat.getDrawable(context, R.drawable.bg_album_unselect)
                iv_select.setImageResource(R.drawable.list_un_select)
            }
        }

        /**
         * Progress is soFar divided by total as a float, times 100, truncated, so 300 of 1200
         * gives 25. The pause icon is then shown with the speed label, and the status text is set
         * but hidden.
         */
        fun updateDownloading(status: Byte, sofar: Long, total: Long) {
            val progress = (sofar / total.toFloat() * 100).toInt()
            task_pb.progress = progress
            if (status == FileDownloadStatus.pending) {
                taskStatusTv.setText(R.string.tasks_manager_demo_status_pending)
            } else if (status == FileDownloadStatus.started) {
                taskStatusTv.setText(R.string.tasks_manager_demo_status_started)
            } else if (status == FileDownloadStatus.connected) {
                taskStatusTv.setText(R.string.tasks_manager_demo_status_connected)
            } else if (status == FileDownloadStatus.progress) {
                taskStatusTv.setText(R.string.tasks_manager_demo_status_progress)
            } else {
                taskStatusTv.text = String.format(
                    "",
                    R.string.tasks_manager_demo_status_downloading,
                    status
                )
            }
            taskActionBtn.setImageResource(R.drawable.download_pause)
            taskActionBtn.visibility = View.VISIBLE
            tv_download_speed.visibility = View.VISIBLE
            taskStatusTv.visibility = View.GONE
        }

        /**
         * Partial progress is shown only when both soFar and total are positive; otherwise the
         * ring shows 0. The action button switches to the continue icon and the speed label is
         * hidden.
         */
        fun updateNotDownloaded(status: Byte, sofar: Long, total: Long) {
            if (sofar > 0 && total > 0) {
                val progress = (sofar / total.toFloat() * 100).toInt()
                task_pb.progress = progress
            } else {
                task_pb.progress = 0
            }
            if (status == FileDownloadStatus.error) {
                taskStatusTv.setText(R.string.tasks_manager_demo_status_error)
            } else if (status == FileDownloadStatus.paused) {
                taskStatusTv.setText(R.string.tasks_manager_demo_status_paused)
            } else {
                taskStatusTv.setText(R.string.tasks_manager_demo_status_not_downloaded)
            }
            taskActionBtn.setImageResource(R.drawable.download_continue)
            taskActionBtn.visibility = View.VISIBLE
            tv_download_speed.visibility = View.GONE
            taskStatusTv.visibility = View.GONE
        }

        /**
         * The ring is filled and every task label is hidden; the fileName argument is not read.
         */
        fun updateDownloaded(fileName: String) {
            task_pb.progress = 100
            taskStatusTv.setText(R.string.tasks_manager_demo_status_completed)
            taskActionBtn.visibility = View.GONE
            tv_download_speed.visibility = View.GONE
            taskStatusTv.visibility = View.GONE
        }

    }

    /**
     * Called from the click handler after selectedSet has been updated, with the row's
     * adapterPosition at the time of the tap.
     */
    interface SelectAlbumListener {
        fun onSelectedItem(item: FileInfoBean, position: Int)
        fun onDisSelectedItem(item: FileInfoBean, position: Int)
    }


}
