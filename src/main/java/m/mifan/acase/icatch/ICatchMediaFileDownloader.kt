/*
 * Downloads camera files to local paths one at a time and reports their progress through the
 * optional Event listener. add records the save path in mapStatus, raises taskCount and queues a
 * job on a single-thread pool. The job looks up the remote file's size, calls the case's blocking
 * download, and reports start, completion or error. A separate polling thread, started by
 * updateProgress, reads the length of the file being written once a second while taskCount is
 * above zero. The worker writes the cur fields that the poller reads, and cancel resets them along
 * with the status map.
 */
package m.mifan.acase.icatch

import java.io.File
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import m.mifan.acase.core.CameraCompat

class ICatchMediaFileDownloader {

    interface Event {
        fun onDownloadProgress(url: String, size: Long, progress: Long)
        fun onDownloadErrod(url: String, size: Long)
        fun onDownloadStart(url: String, size: Long)
        fun onDownloadCompleted(url: String, save: String, size: Long, progress: Long)
    }

    var event: Event? = null

    /**
     * Set by cancel and cleared again by the next add; a queued job checks it only when it starts
     * and then skips the download.
     */
    @Volatile
    private var isCancel = false

    /**
     * Counts jobs that are queued or running; a job decrements it on each way out, and the poller
     * stops once it reaches zero.
     */
    @Volatile
    private var taskCount = 0

    private var updateProgressRunning = false
    private val threadPool = Executors.newFixedThreadPool(1)

    /**
     * Status per save path: add sets 1, the worker sets 3 before downloading, then -3 on success
     * or -1 on failure.
     */
    val mapStatus = mutableMapOf<String, Task>()

    class Task {
        var status = 0
        var sofar = 0L
        var total = 0L
        override fun toString(): String {
            return "Task[status=$status]"
        }
    }

    private var curUrl = ""
    private var curpath = ""
    private var curSize = 0L
    private var curSave = File(".")

    private fun getCase(): IcatchCase? {
        val ca = CameraCompat.getCase()
        return if (ca is IcatchCase) ca else null
    }

    private fun updateTask(
        path: String,
        state: Int? = null,
        sofar: Long? = null,
        total: Long? = null
    ) {
        val t = mapStatus.getOrPut(path) { Task() }
        if (state != null) {
            t.status = state
        }
        if (sofar != null) {
            t.sofar = sofar
        }
        if (total != null) {
            t.total = total
        }
    }

    fun cancel() {
        isCancel = true
        getCase()?.cancelDownload()
        mapStatus.clear()
        curUrl = ""
        curpath = ""
        curSize = 0
        curSave = File(".")
    }

    fun add(remotePath: String, saveFile: String): Boolean {
        getCase() ?: run {
            return false
        }

        isCancel = false
        updateTask(saveFile, 1)
        taskCount++

        updateProgress()

        threadPool.execute {
            if (isCancel) {
                taskCount--
                return@execute
            }
            val openApi = getCase()
            if (openApi == null) {
                event?.onDownloadErrod(remotePath, 0)
                taskCount--
                return@execute
            }

            val iCatchFile = openApi.parseIcatchFileForPath(remotePath)
            if (iCatchFile == null) {
                event?.onDownloadErrod(remotePath, 0)
                taskCount--
                return@execute
            }

            updateTask(saveFile, total = iCatchFile.fileSize)
            event?.onDownloadStart(remotePath, iCatchFile.fileSize)

            curUrl = remotePath
            curpath = saveFile
            curSave = File(saveFile)
            curSize = iCatchFile.fileSize
            updateTask(saveFile, 3)
            // The listener gets half the size as progress before the blocking download begins,
            // e.g. 500 for a 1000-byte file.
            event?.onDownloadProgress(remotePath, iCatchFile.fileSize, iCatchFile.fileSize / 2)

            if (getCase()?.download(remotePath, saveFile) == true) {
                event?.onDownloadProgress(curUrl, curSize, iCatchFile.fileSize)
                updateTask(curpath, sofar = iCatchFile.fileSize)
                updateTask(saveFile, -3)
                event?.onDownloadCompleted(remotePath, saveFile, iCatchFile.fileSize, iCatchFile.fileSize)
            } else {
                File(saveFile).delete()
                updateTask(saveFile, -1)
                event?.onDownloadErrod(remotePath, iCatchFile.fileSize)
            }
            curUrl = ""
            taskCount--

            Thread.sleep(500)
        }

        return true
    }

    private fun updateProgress() {
        if (updateProgressRunning) {
            return
        }

        updateProgressRunning = true
        thread {
            while (taskCount > 0) {
                val task = mapStatus[curpath]
                // -3 marks a finished download; stop polling its file
                if (task?.status == -3) {
                    curpath = ""
                    continue
                }
                // Progress is the size of the file on disk so far, e.g. 1048576 once one MiB has
                // been written.
                val p = curSave.length()
                updateTask(curpath, sofar = p)
                event?.onDownloadProgress(curUrl, curSize, p)
                Thread.sleep(1000)
            }
            updateProgressRunning = false
        }
    }
}
