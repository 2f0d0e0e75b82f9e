/*
 * Describes one media file, either stored locally or listed from a connected camera, along with
 * its download, selection and edit state. getCreate turns a 14-digit timestamp into a
 * slash-and-colon form and stores the result back. If no timestamp was ever set, it returns the
 * date-only value kept by setCreateYmd instead. tHMFileUrl and originFileUrl read the connection
 * type and host from DevConnectManager. A local file returns its path, connection type 1 returns
 * the stored URL or one built from the host and path, and any other type returns an empty string.
 * Sorting compares paths.
 */
package com.obtafen.coreManager.dataModel

import android.util.Log
import com.obtafen.coreManager.connectManager.DevConnectManager
import java.io.Serializable

class FileInfoBean : Comparable<FileInfoBean>, Serializable {

    /**
     * Only the value 2 is interpreted here, by isVideo, which treats it as a video.
     */
    var type = 0
    var isLocal = false

    var isDownload = false //是否已经下载到本地

    var DownLoadStatus = -1
    var download_progress = 0
    var isSelected = false
    //是否可以编辑
    var canEdit: Boolean = false

    var path: String? = null //原始文件路径, 远程为相机上的文件名, 本地为文件路径
    var isCompat //是否无损
            = false
    var size: String? = null
    var create_ymd: String? = null
    private var create: String? = null
    var time: String? = null //视频时长

    var thumbUrl: String = "" //缩略图地址
    var sourceUrl: String = ""

    // 14 位的 yyyyMMddHHmmss 会被格式化为 yyyy/MM/dd HH:mm:ss 并回写
    fun getCreate(): String? {
        if (create == null) return create_ymd
        val sb = StringBuilder()
        // Only a 14-character value is reformatted; the result is 19 characters long, so later
        // calls return it unchanged.
        if (create!!.length == 14) {
            val ymhms = create ?: return ""
            sb.append(ymhms.substring(0, 4)).append("/") //年
            sb.append(ymhms.substring(4, 6)).append("/") //月
            sb.append(ymhms.substring(6, 8)).append(" ") //日
            sb.append(ymhms.substring(8, 10)).append(":") //时
            sb.append(ymhms.substring(10, 12)).append(":") //分
            sb.append(ymhms.substring(12, 14)) //秒
            create = sb.toString()
        }
        return create
    }

    fun setCreate(create: String) {
        this.create = create
        Log.i("FileInfoBean", "set create: ${this.create}")
    }

    fun getCreateYmd(): String? {
        return create_ymd
    }

    // 只保留空白符之前的日期部分
    fun setCreateYmd(create: String) {
        // Splitting on whitespace keeps only the first piece, dropping any time part that follows.
        val splitList = create.split("\\s".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        create_ymd = splitList[0]
        Log.i("FileInfoBean", "create_ymd $create_ymd")
    }

    //判断是否为视频
    val isVideo: Boolean
        get() = type == 2

    //如果是本地文件, 直接file地址加载
    val tHMFileUrl: String?
        get() {
            if (isLocal) {
                return path
            }

            val devType = DevConnectManager.instance.devConnectType
            if (devType == 1) {
                return if (thumbUrl.isNotEmpty()) { //如果有预览地址, 则直接返回
                    thumbUrl
                } else "http://" + DevConnectManager.instance.devHostIp + "/" + path!!.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0] + ".THM"
            }

            return ""
        }

    val originFileUrl: String
        get() {
            if (isLocal) {
                return path!!
            }

            val devType = DevConnectManager.instance.devConnectType
            if (devType == 1) {
                return if (sourceUrl.isNotEmpty()) {
                    sourceUrl
                } else "http://" + DevConnectManager.instance.devHostIp + "/" + path
            }

            return ""
        }

    /**
     * Orders by path, with no path first; 0 only when the paths are equal.
     */
    override fun compareTo(other: FileInfoBean): Int {
        return compareValues(path, other.path)
    }
}
