/*
 * Turns download callbacks from ICatchMediaFileDownloader into RxBus events for the rest of the
 * app. A single DownLoadUpdateRxEvent is changed and posted again on every callback, with status 1
 * on start, 2 on progress, 3 on completion and 4 on error. Completion also drops the task from
 * DownloadTasksManager, posts a DownloadFinishTaskRxEvent naming the file, and asks the media
 * scanner to index the saved path.
 */
package m.mifan.acase.ui

import android.content.Intent
import android.media.MediaScannerConnection
import com.obtafen.coreManager.fileDownloadManager.DownLoadUpdateRxEvent
import com.obtafen.coreManager.fileDownloadManager.DownloadFinishTaskRxEvent
import com.obtafen.coreManager.fileDownloadManager.DownloadTasksManager
import com.talbelia.fastdev.ContextHolder
import com.talbelia.rxhttp.rx.RxBus
import java.io.File
import m.mifan.acase.icatch.ICatchMediaFileDownloader

class ICatchDownloadCompat : ICatchMediaFileDownloader.Event {
    /**
     * Shared by every callback and every URL, so values set earlier, such as speed or percent,
     * stay in the object until a later callback overwrites them.
     */
    private val downLoadUpdateRxEvent = DownLoadUpdateRxEvent()

    override fun onDownloadStart(url: String, size: Long) {
        downLoadUpdateRxEvent.setDownloadUrl(url)
        downLoadUpdateRxEvent.setDownLoadStatu(1)
        downLoadUpdateRxEvent.setSoFarBytes(0)
        downLoadUpdateRxEvent.setTotalBytes(size.toInt())

        RxBus.getDefault().post(downLoadUpdateRxEvent)
        println("========onDownloadStart")
    }

    override fun onDownloadProgress(url: String, size: Long, progress: Long) {
        // Percent comes from the byte counts, e.g. progress 512 of size 2048 gives 0.25 * 100 =
        // 25.
        val percent = (progress.toFloat()/size.toFloat()*100).toInt()
        downLoadUpdateRxEvent.setDownloadUrl(url)
        downLoadUpdateRxEvent.setDownLoadStatu(2)
        downLoadUpdateRxEvent.setSoFarBytes(progress.toInt())
        downLoadUpdateRxEvent.setTotalBytes(size.toInt())
        downLoadUpdateRxEvent.setSpeed(0)
        downLoadUpdateRxEvent.setFormatPercent(percent)
        RxBus.getDefault().post(downLoadUpdateRxEvent)
        println("========onDownloadProgress：$percent")

    }

    override fun onDownloadCompleted(url: String, save: String, size: Long, progress: Long) {
        DownloadTasksManager.getInstance().removeDownloadTask(url)
        downLoadUpdateRxEvent.setDownloadUrl(url)
        downLoadUpdateRxEvent.setDownLoadStatu(3)
        println("========onDownloadCompleted")
        val fileName = File(save).getName()

        RxBus.getDefault().post(downLoadUpdateRxEvent)
        var isPhoto = false
        var mime: Array<String>? = null
        // Suffix checks are case-sensitive, and a name matching neither leaves isPhoto false and
        // mime null.
        if (fileName.endsWith(".JPG")) {
            isPhoto = true
            mime = arrayOf("image/jpeg")
        }
        if (fileName.endsWith(".MP4")) {
            isPhoto = false
            mime = arrayOf("video/mp4")
        }


        RxBus.getDefault().post(DownloadFinishTaskRxEvent(fileName, isPhoto))
        val appContext = ContextHolder.getContext()
        // Once the scanner reports the file, its content uri is also broadcast as a media-scan
        // intent.
        MediaScannerConnection.scanFile(appContext, arrayOf(save), mime) { path, uri ->
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            mediaScanIntent.data = uri
            appContext.sendBroadcast(mediaScanIntent)
        }
    }

    override fun onDownloadErrod(url: String, size: Long) {
        downLoadUpdateRxEvent.setDownloadUrl(url)
        downLoadUpdateRxEvent.setDownLoadStatu(4)
        val throwable = Throwable("")
        downLoadUpdateRxEvent.setDownload_Throwable(throwable)
        RxBus.getDefault().post(downLoadUpdateRxEvent)
    }

}
