/*
 * Wraps one networked camera, reached by IP, in two vendor SDK sessions: a camera session for
 * control, properties, device info and file playback, and a panorama session for rendered preview
 * and video playback. connecTo must succeed before the lateinit clients are read, because only a
 * successful connect assigns them and fills the supported-property list; reading them earlier
 * throws. Property reads and writes are routed by numeric id: four ids go to dedicated SDK setters
 * and getters, and the rest go to generic int or string calls. Camera files become Media records
 * whose path packs the file fields into a pipe-separated string, which parseIcatchFileForPath
 * unpacks again for download and delete.
 */
package m.mifan.acase.icatch

import android.content.res.Resources
import com.evsalor.control.customer.ICatchCameraControl
import com.evsalor.control.customer.ICatchCameraPlayback
import com.evsalor.control.customer.ICatchCameraProperty
import com.evsalor.control.customer.ICatchCameraSession
import com.evsalor.pancam.customer.ICatchIPancamControl
import com.evsalor.pancam.customer.ICatchIPancamPreview
import com.evsalor.pancam.customer.ICatchIPancamVideoPlayback
import com.evsalor.pancam.customer.ICatchPancamSession
import com.evsalor.pancam.customer.type.ICatchGLColor
import com.evsalor.pancam.customer.type.ICatchGLDisplayPPI
import com.evsalor.reliant.customer.transport.ICatchINETTransport
import com.evsalor.reliant.customer.transport.ICatchITransport
import com.evsalor.reliant.customer.type.ICatchFile
import java.io.File
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import m.mifan.acase.core.BaseProtocol
import m.mifan.acase.core.Media
import m.mifan.acase.core.toTimestamp

/**
 * Both sessions are created as soon as the object is constructed, before any connection, and live
 * until release destroys them.
 */
class IcatchProtocol(private val ip: String) : BaseProtocol() {

    /**
     * Assigned only inside connecTo's success branch, so any use before a successful connect
     * throws for an uninitialized lateinit property.
     */
    lateinit var controlClient: ICatchCameraControl
    lateinit var playbackClient: ICatchCameraPlayback
    private lateinit var propertyClient: ICatchCameraProperty
    /**
     * Stays null until a successful connect, and only this class can set it.
     */
    var previewClient: ICatchIPancamPreview? = null
        private set
    private var pvPlaybackClient: ICatchIPancamVideoPlayback? = null
    private val session: ICatchCameraSession = ICatchCameraSession.createSession()
    private val preSession: ICatchPancamSession = ICatchPancamSession.createSession()
    /**
     * Empty until connect, so isSupport returns false and setPropertyValueSync refuses every id
     * until then.
     */
    private var supportProperties = listOf<Int>()

    val pvPlayback get() = pvPlaybackClient
    /**
     * Reads the session on every access and turns exceptions into null, so unlike controlClient it
     * can be read before connecting.
     */
    val cameraControl get() = try {
        session.controlClient
    } catch (e: Exception) {
        null
    }

    val pvControl get() = try {
        preSession.control
    } catch (e: Exception) {
        null
    }

    /**
     * Both sessions are prepared over the same transport instance. If the camera session fails,
     * the early return leaves withContext directly, so neither the client assignment nor the log
     * runs. Otherwise the result is whatever the panorama session returns, and any exception
     * yields false.
     */
    suspend fun connecTo() = withContext(Dispatchers.IO) {
        val ct = ICatchINETTransport(ip)
        val isSuccess =
            try {
                ct.prepareTransport()
                var ok = session.prepareSession(ct as ICatchITransport)
                if (!ok) return@withContext false
                // The panorama session renders with GL, so it is given the screen's x and y
                // density and a black background colour.
                val displayMetrics = Resources.getSystem().displayMetrics
                val ppi: ICatchGLDisplayPPI = ICatchGLDisplayPPI(
                    displayMetrics.xdpi,
                    displayMetrics.ydpi
                )
                ok = preSession.prepareSession(
                    ct as ICatchITransport,
                    ICatchGLColor.BLACK, ppi
                )
                ok

            } catch (e: Exception) {
                false
            }
        // On failure nothing is assigned, so clients from an earlier successful connect are kept,
        // and on a first attempt they stay uninitialized.
        if (isSuccess) {
            controlClient = session.controlClient
            propertyClient = session.propertyClient
            supportProperties = session.propertyClient.supportedProperties
            playbackClient = session.playbackClient
            previewClient = preSession.preview
            pvPlaybackClient = preSession.videoPlayback
            preSession.control
        }
        log("supportProperties:${supportProperties.toString()}")
        isSuccess
    }

    /**
     * Has no exception handling, so it throws if propertyClient was never assigned.
     */
    val recordingTime: Int get() {
        return propertyClient.getCurrentPropertyValue(55293)
    }

    /**
     * With a supported 55214, codec 41 at 1920x1080, bitrate 4000000 and 30 fps gives
     * "H264?W=1920&H=1080&BR=4000000&FPS=30&". Without it the FPS part and trailing "&" are
     * dropped. Codec 64 gives the same with "MJPG", and any other codec, or a failed read, gives
     * "".
     */
    val streamInfo: String get() {
        var streamInfo = ""
        val format = try {
            propertyClient.currentStreamingInfo
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (format == null) {
            return ""
        }
        streamInfo = if (supportProperties.contains(55214)) {
            if (format.codec == 41) {
                "H264?W=${format.videoW}&H=${format.videoH}&BR=${format.bitrate}&FPS=${format.frameRate}&"
            } else if (format.codec == 64) {
                "MJPG?W=${format.videoW}&H=${format.videoH}&BR=${format.bitrate}&FPS=${format.frameRate}&"
            } else ""
        } else {
            if (format.codec == 41) {
                "H264?W=${format.videoW}&H=${format.videoH}&BR=${format.bitrate}"
            } else if (format.codec == 64) {
                "MJPG?W=${format.videoW}&H=${format.videoH}&BR=${format.bitrate}"
            } else ""
        }
        return streamInfo
    }

    /**
     * Not wrapped in try, so it throws before connect or when the SDK call fails.
     */
    fun hasSdcard(): Boolean {
        return controlClient.isSDCardExist
    }

    /**
     * Both a null version and an SDK exception become "".
     */
    val fwVersion: String get() {
        return try {
            session.infoClient.cameraFWVersion ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    fun getDeviceName(): String {
        return try {
            session.infoClient.cameraProductName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    val currentMode: Int get() {
        return controlClient.currentCameraMode
    }

    /**
     * Calls are serialized by a lock on IcatchProtocol::class, not on this instance. The id is the
     * file handle, the same number that getMediaFiles places after "icatch" in thumbUrl. The
     * result is null when the SDK returns no thumbnail.
     */
    fun getThumbnail(id: Int) = synchronized(IcatchProtocol::class) {
        playbackClient.getThumbnail(ICatchFile(id))
            ?.buffer
    }

    /**
     * Formats local time as "yyyyMMdd'T'HHmmss.0" and the zone offset as, for example, "+0800",
     * both with the default time zone, on the calling thread. It then writes them on IO.
     * setPropertyValueSync silently skips either id if the camera does not list it.
     */
    suspend fun syncTime() {
        val sdf: SimpleDateFormat = SimpleDateFormat("yyyyMMdd'T'HHmmss'.0'")
        val str: String = sdf.format(System.currentTimeMillis()) //当期日期
        val sdf2: SimpleDateFormat = SimpleDateFormat("Z")
        val tz: String = sdf2.format(System.currentTimeMillis())
        withContext(Dispatchers.IO) {
            try {
                setPropertyValueSync(20497, str)
                setPropertyValueSync(55358, tz)
            } catch (e: Exception) {
                log("=========safeAsync:$e")
                e.printStackTrace()
            }
        }
    }

    /**
     * Always false before a successful connect, because the list is still empty.
     */
    fun isSupport(id: Int): Boolean {
        return supportProperties.contains(id)
    }

    /**
     * Returns false for any id the camera did not report. Exceptions from the SDK are not caught
     * here; setPropertyValue and syncTime catch them.
     */
    private fun setPropertyValueSync(id: Int, value: Any?): Boolean {
        val support = supportProperties.contains(id)
        log("setPropertyValueSync id=${id} ,value=${value} ,support=${support}")
        if (!support) return false
        // The four ids with typed setters accept only Int, so (20485, 3) calls setWhiteBalance(3)
        // while (20485, "3") returns false. Other ids are dispatched by the value's type: String
        // to the string setter, Int to the int setter, and null or any other type to false.
        if (id == 20485 || id == 54790 || id == 54791 || id == 20504) {
            when (id) {
                20485 -> {
                    return if (value is Int) propertyClient.setWhiteBalance(value)
                    else false
                }
                20504 -> {
                    return if (value is Int) propertyClient.setBurstNumber(value)
                    else false
                }
                54790 -> {
                    return if (value is Int) propertyClient.setLightFrequency(value)
                    else false
                }
                54791 -> {
                    return if (value is Int) propertyClient.setDateStamp(value)
                    else false
                }
            }
        } else if (value is String)
            return propertyClient.setStringPropertyValue(id, value)
        else if (value is Int)
            return propertyClient.setPropertyValue(id, value)
        return false
    }
    
    /**
     * Unlike the setter, this does not check supportProperties. Any SDK exception becomes -1.
     */
    fun getPropertyValueSync(id: Int): Int {
        return try {
            if (id == 20485 || id == 54790 || id == 54791 || id == 20504) {
                when (id) {
                    20485 -> {
                        propertyClient.getCurrentWhiteBalance()
                    }
                    20504 -> {
                        propertyClient.getCurrentBurstNumber()
                    }
                    54790 -> {
                        propertyClient.getCurrentLightFrequency()
                    }
                    54791 -> {
                        propertyClient.getCurrentDateStamp()
                    }
                    else -> -1
                }
            } else {
                propertyClient.getCurrentPropertyValue(id)
            }
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * Returns "" when the SDK call throws.
     */
    fun getPropertyStringValueSync(id: Int): String = try {
        propertyClient
            .getCurrentStringPropertyValue(id)
    } catch (e: Exception) {
        ""
    }

    /**
     * Numeric option lists are turned into decimal strings, so [2, 5, 10] becomes ["2", "5",
     * "10"]. Ids without a case fall back to the generic string list, and any exception gives an
     * empty list.
     */
    fun getPropertyStringValuesSync(id: Int): List<String> {
        return try {
            when (id) {
                20483 -> propertyClient.supportedImageSizes
                20498 -> propertyClient.supportedCaptureDelays.map { "$it" }
                20504 -> propertyClient.supportedBurstNumbers.map { "$it" }
                54789 -> propertyClient.supportedVideoSizes
                54790 -> propertyClient.supportedLightFrequencies.map { "$it" }
                54791 -> propertyClient.supportedDateStamps.map { "$it" }
                else -> propertyClient.getSupportedStringPropertyValues(id)
            }
        } catch (e: Exception) {
            listOf()
        }
    }

    /**
     * Moves the write onto IO and turns exceptions into false; unsupported ids also give false.
     */
    suspend fun setPropertyValue(id: Int, value: Any?): Boolean {
        log("======setPropertyValue:${id} = ${value}")
        return withContext(Dispatchers.IO) {
            try {
                val result = setPropertyValueSync(id, value)
                log("======finish setPropertyValue:${id} = ${value} ,result:${result}")
                result
            } catch (e: Exception) {
                log("=========safeAsync:$e")
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Returns the SDK's own result, or false if the call throws.
     */
    fun changePreviewMode(videoMode: Boolean): Boolean {
        // 2: video preview, 1: still capture preview
        val mode = if (videoMode) 2 else 1
        return try {
            controlClient.changePreviewMode(mode)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Only 1, 2 and -1 are accepted, and -1 maps to SDK type 15. Any other value throws
     * IllegalArgumentException before the thread switch, outside the try, so it reaches the
     * caller.
     */
    suspend fun getMediaFiles(type: Int /* 1 = image; 2 = video; -1 = all */, from: Int, end: Int): List<Media> {
        val fileType = if (type == 1) 1
        else if (type == 2) 2
        else if (type == -1) 15
        else throw IllegalArgumentException("暂不支持 type:${type}")
        return withContext(Dispatchers.IO) {
            try {
                val list = playbackClient.listFiles(fileType, 20).mapTo(ArrayList()) {
                    Media().apply {
                        // For handle 12, type 1, name "20240101_120000.JPG", size 2048 and path
                        // "/DCIM/a", this gives "|12|1|20240101_120000.JPG|2048|/DCIM/a". The
                        // leading pipe is why parseIcatchFileForPath reads fields from index 1.
                        path = "|${it.fileHandle}|${it.fileType}|${it.fileName}|" +
                            "${it.fileSize}|${it.filePath}"
                        this.type = it.fileType
                        fid = it.fileHandle
                        size = it.fileSize
                        duration = it.fileDuration
                        source = path
                        // The time is taken from a name like "20240101_120000.JPG" first, and
                        // fileDate is used only when that yields 0.
                        var timestamp: Long = getTimestampForName(it.fileName)
                        if (timestamp == 0L) {
                            timestamp = it.fileDate.toTimestamp("yyyyMMdd'T'HHmmss")
                        }
                        date = timestamp
                        thumbUrl = "icatch${it.fileHandle}"
                    }
                }
                // Uses Media's own natural ordering, reversed.
                list.sortDescending()
                log("=====icath media list $list")
                list
            } catch (e: Exception) {
                e.printStackTrace()
                log("=====icath media error")
                listOf()
            }
        }
    }

    /**
     * Drops the text from the last dot on, so "20240101_120000.JPG" is parsed as
     * "20240101_120000". A name with no dot, or whose only dot is the first character, returns 0,
     * which makes the caller fall back to fileDate.
     */
    private fun getTimestampForName(name: String): Long {
        var timestamp: Long = 0
        val index = name.lastIndexOf(".")
        if (index > 0) {
            val tStr = name.substring(0, index)
            timestamp = tStr.toTimestamp("yyyyMMdd_HHmmss")
        }
        return timestamp
    }

    //\|(\d+)\|(\d+)\|(.+\.[A-Za-z]+)\|(\d+)\|(.+)
    fun parseIcatchFileForPath(path: String): ICatchFile? {
        // "|12|1|a.JPG|2048|/DCIM/a" splits into ["", "12", "1", "a.JPG", "2048", "/DCIM/a"]. A
        // handle or type that is not a number becomes -1, an unreadable size becomes 0, and fewer
        // than six parts gives null. The date passed on is a fixed constant, not the file's own
        // date.
        val attrs = path.split("|")
        if (attrs.size >= 6) {
            val fid = attrs[1].toIntOrNull() ?: -1
            val type = attrs[2].toIntOrNull() ?: -1
            val name = attrs[3]
            val size: Long = attrs[4].toLongOrNull() ?: 0
            val filePath = attrs[5]
            return ICatchFile(fid, type, filePath, name, size, "20160219T000000")
        }
        return null
    }

    /**
     * A path that does not parse returns false without touching the disk. Otherwise the parent
     * folders of save are created first, and any exception during creation or download gives
     * false.
     */
    fun download(path: String, save: String): Boolean {
        val icatchFile = parseIcatchFileForPath(path) ?: return false
        return try {
            val file = File(save).parentFile
            if (!file.exists()) {
                file.mkdirs()
            }
            playbackClient.downloadFile(icatchFile, save)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Returns the SDK's result, or false when it throws.
     */
    fun cancelDownload(): Boolean {
        return try {
            playbackClient.cancelFileDownload()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Each file is deleted on its own, so one failure does not stop the rest. Paths that do not
     * parse are left out of the map entirely. A duplicate path is deleted twice, and its entry
     * keeps the last result.
     */
    suspend fun deleteMediaFile(files: Array<String>): Map<String, Boolean> {
        return withContext(Dispatchers.IO) {
            val map = mutableMapOf<String, Boolean>()
            files.forEach { path ->
                val icatchFile = parseIcatchFileForPath(path)
                if (icatchFile != null) {
                    val isSuccess = try {
                        playbackClient.deleteFile(icatchFile)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                    map[path] = isSuccess
                }
            }
            map
        }
    }

    /**
     * Runs the block on IO and turns any exception into false after logging it.
     */
    private suspend fun safeAsync(block: suspend CoroutineScope.() -> Boolean): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                block.invoke(this)
            } catch (e: Exception) {
                log("=========safeAsync:$e")
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Returns the SDK's trigger result, or false on an exception.
     */
    suspend fun capture(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                controlClient.triggerCapturePhoto()
            } catch (e: Exception) {
                log("=========safeAsync:$e")
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Starts recording when work is true and stops it otherwise; success means the SDK returned a
     * value of zero or more.
     */
    suspend fun record(work: Boolean): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                if (work) controlClient.startMovieRecord() >= 0
                else controlClient.stopMovieRecord() >= 0
            } catch (e: Exception) {
                log("=========safeAsync:$e")
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Switches to mode 2. The SDK's result is ignored, so this returns true unless the call
     * throws.
     */
    suspend fun recodMode(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                controlClient.changePreviewMode(2)
                true
            } catch (e: Exception) {
                log("=========safeAsync:$e")
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Switches to mode 1. As in recodMode, only an exception makes it return false.
     */
    suspend fun captureMode(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                controlClient.changePreviewMode(1)
                true
            } catch (e: Exception) {
                log("=========safeAsync:$e")
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Treats an SDK return of zero or more as success.
     */
    suspend fun format(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                controlClient.formatStorage() >= 0
            } catch (e: Exception) {
                log("=========safeAsync:$e")
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * The && short-circuits, so a path that does not parse returns false without calling
     * deleteFile.
     */
    suspend fun deleteMediaFile(file: String): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val icatchFile = parseIcatchFileForPath(file)
                icatchFile != null && playbackClient.deleteFile(icatchFile)
            } catch (e: Exception) {
                log("=========safeAsync:$e")
                e.printStackTrace()
                false
            }
        }
    }

    fun bindCameraEvent() {
    }

    /**
     * Each session is destroyed inside its own try, so a failure in the first does not stop the
     * second from being destroyed.
     */
    override fun release() {
        try {
            // The camera session is destroyed here; preSession is destroyed below.
            session.destroySession()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            preSession.destroySession()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
