/*
 * Talks to the camera through the RPToolUtil IO-control channel and through an HTTP server on port
 * 8082 of the same host. Each request registers a CompletableDeferred under its request id in
 * listRequest, sends a message, and suspends. It resumes when handleRPToolCallback routes a reply
 * with the matching id, when TimeOutCall fires, or when release completes every request with an
 * empty reply. Unsolicited state messages update the SD card, recording time, countdown and auto
 * capture fields and are forwarded through event. Media listing downloads the camera's SQLite
 * index over HTTP and reads it with AMediaFilesDB, and the settings XML is read through
 * ASettingsParser.
 */
package m.mifan.acase.allwinner

import android.content.Context
import com.rp.api.IOCtrlMessage
import com.rp.api.IOCtrlReturnMsg
import com.rp.api.Packet
import com.rp.api.RPDevice
import com.rp.api.RPIOCtrlDefs
import com.rp.api.RPToolUtil
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.Calendar
import java.util.Locale
import java.util.Objects
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import m.mifan.acase.core.BaseProtocol
import m.mifan.acase.core.Media
import okhttp3.OkHttpClient
import okhttp3.Request

private const val CALL_TIME_OUT = 5000L

const val EVENT_COUNTDONW_UPDATE = 1

const val EVENT_REC_TIME_UPDATE = 2

const val WORK_MODE_VIDEO_NORMAL = 0

const val WORK_MODE_VIDEO_SLOW = 1

const val WORK_MODE_VIDEO_LOOP = 2

const val WORK_MODE_VIDEO_TIMELAPSE = 3

const val WORK_MODE_PHOTO_NORMAL = 4

const val WORK_MODE_PHOTO_AUTO = 5

const val WORK_MODE_PHOTO_BLURT = 6

const val WORK_MODE_PHOTO_TIMER = 7

const val WORK_MODE_SYSTEM = 8


class AllwProtocol(context: Context?, private val ip: String) : BaseProtocol(), RPToolUtil.RPToolCallbackListener {

    interface Event {
        fun onEvent(event: Int, value: Int)
    }

    /**
     * Base of every HTTP URL. getMediaFiles prefixes it to media paths, and formatFileName strips
     * it off again.
     */
    private val host = "http://$ip:8082"

    private val rpTools = RPToolUtil.getInstance()

    /**
     * Size of the single-value command body that sendMessage uses when it is given a value.
     */
    private val cmdPackSize = RPIOCtrlDefs.AW_cdr_set_cmd.getTotalSize()

    /**
     * Pending requests in the order they were sent. dispatchResponse completes the first entry
     * with a matching id, so concurrent requests that share an id are answered oldest first.
     */
    private val listRequest = ArrayList<Pair<Int, CompletableDeferred<IOCtrlReturnMsg>>>()

    /**
     * A timeout completes the pending request for that id with an empty reply, which reads as
     * failure.
     */
    private val timeOutCall = TimeOutCall(object : TimeOutCall.Event {
        override fun onTimeOut(id: Int) {
            timeCall(id)
        }
    })

    /**
     * Created on the first media listing and then reused, so later pages read the database that
     * was opened for page 0.
     */
    private val mediaDB by lazy(LazyThreadSafetyMode.NONE) { AMediaFilesDB() }

    var event: Event? = null
    private var cacheDir = ""

    /**
     * Set to true when a countdown arrives in mode 5. It is cleared by getWorkState and by state 4
     * while in mode 4 or 7.
     */
    var autoCaptureWorking = false
        private set

    init {
        // A null context throws here before the tool is set up. externalCacheDir must exist,
        // because readMediaDB writes its copy of the database there.
        Objects.requireNonNull(context, "AllwProtocol context is null")
        rpTools.initApp(context!!.applicationContext)
        rpTools.initTool()
        rpTools.setCallbackListener(this)
        cacheDir = context.applicationContext.externalCacheDir!!.absolutePath
    }

    override fun handleRPToolCallback(msg: IOCtrlReturnMsg) {
        log("handleRPToolCallback:${msg.ioctrlType}")
        // State messages of type 1638 are handled on their own and never complete a request.
        if (msg.ioctrlType == 1638) {
            processDvState(msg)
            return
        }
        // 响应类型比请求 id 大 1（0x3002 时大 2）
        val padding = if (msg.ioctrlType == 0x3002) 2 else 1
        // For example, a reply of type 1614 completes request 1613 (setWorkMode). A reply of
        // 0x3002 completes 0x3000, which is 12288, the connect request.
        dispatchResponse(msg.ioctrlType - padding, msg)
    }

    private fun posEvent(event: Int, value: Int = 0) {
        this.event?.onEvent(event, value)
    }

    /**
     * State 1 and state 0 set the SD card flag, state 5 clears the recording time, and state 6
     * sets the recording time and sends event 2. Other states change nothing.
     */
    private fun processDvState(msg: IOCtrlReturnMsg) {
        val resp = RPIOCtrlDefs.AW_V5TP_DevStateRESP(msg.data)
        log("===================processDvState:${resp.state}")
        when (resp.state) {
            1 -> hasSdcard = false
            0 -> hasSdcard = true
            // State 4 clears the auto capture flag only while the mode is 4 or 7.
            4 -> if (curWorkMode == 4 || curWorkMode == 7) {
                autoCaptureWorking = false
            }
            5 -> recTimeValue = 0
            6 -> {
                recTimeValue = resp.value
                posEvent(2, resp.value)
                log("录像时间更新==================${resp.value}")
            }
            8 -> {
                posEvent(1, resp.value)
                // Only the first countdown after capture has reset timerValue to -1 is kept, and
                // capture reads it for timed mode 7.
                if (timerValue == -1) {
                    timerValue = resp.value
                }
                if (curWorkMode == 5 && !autoCaptureWorking) {
                    autoCaptureWorking = true
                }
                log("拍照倒计时更新==================${resp.value}")
                log("====curWorkMode=$curWorkMode , autoCaptureWorking=$autoCaptureWorking")
            }
        }
    }

    /**
     * The callback listener is removed first, so no reply can arrive while pending requests are
     * being completed. cancelAllRequest then wakes every suspended caller with an empty reply.
     */
    override fun release() {
        try {
            rpTools.setCallbackListener(null)
            rpTools.sendDisConnectDevice()
            rpTools.deinitTool()
            timeOutCall.release()
            cancelAllRequest()
            log("release")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun toResponse(msg: IOCtrlReturnMsg): Response {
        return Response(msg.data)
    }

    private fun cancelAllRequest() {
        // Null data gives a Response with code -1, success false and an empty uid.
        val msg = IOCtrlReturnMsg(0, null, 0, null, 0)
        val it = listRequest.iterator()
        while (it.hasNext()) {
            val listener = it.next()
            listener.second.complete(msg)
        }
        listRequest.clear()
    }

    /**
     * A reply with no pending request of that id is dropped.
     */
    private fun dispatchResponse(id: Int, msg: IOCtrlReturnMsg) {
        val listener = listRequest.firstOrNull { it.first == id }
        listener?.let {
            listRequest.remove(it)
            it.second.complete(msg)
        }
    }

    /**
     * Generic form of the request pattern, where block does the sending.
     */
    private suspend fun async(id: Int, timeoutSet: Boolean = false, block: () -> Unit): Response {
        val deferred = CompletableDeferred<IOCtrlReturnMsg>()
        val listener = Pair(id, deferred)
        // If the deferred itself is cancelled, its entry is removed from listRequest so that a
        // later reply cannot find it.
        deferred.invokeOnCompletion {
            if (deferred.isCancelled) {
                listRequest.remove(listener)
            }
        }
        // The entry is registered before block sends, so a fast reply always finds it.
        listRequest.add(listener)
        block()
        // The timeout is armed after sending and disarmed after the reply. Without timeoutSet, the
        // call waits until a reply arrives or release runs.
        if (timeoutSet) {
            timeOutCall.post(id, 5000)
        }
        val ret = deferred.await()
        val res = toResponse(ret)
        if (timeoutSet) {
            timeOutCall.remove(id)
        }
        return res
    }

    /**
     * Completes every pending entry with this id using an empty reply and removes it, through the
     * iterator so the list can be changed during the loop.
     */
    private fun timeCall(id: Int) {
        log("timeCall:id=$id")
        val it = listRequest.iterator()
        val msg = IOCtrlReturnMsg(0, null, 0, null, 0)
        while (it.hasNext()) {
            val listener = it.next()
            if (listener.first == id) {
                log("响应超时(id = $id)")
                it.remove()
                listener.second.complete(msg)
            }
        }
    }

    /**
     * A value of -1 sends a command with no body. Any other value is packed into the single-value
     * body, so record(true) sends 1634 with 0.
     */
    private suspend fun sendMessage(id: Int, value: Int = -1, timeoutSet: Boolean = false): Response {
        val deferred = CompletableDeferred<IOCtrlReturnMsg>()
        val listener = Pair(id, deferred)
        deferred.invokeOnCompletion {
            if (deferred.isCancelled) {
                listRequest.remove(listener)
            }
        }
        listRequest.add(listener)
        val msg = if (value == -1) {
            IOCtrlMessage(0, id, null, 0)
        } else {
            val buffer = RPIOCtrlDefs.AW_cdr_set_cmd.combindContent(value)
            IOCtrlMessage(0, id, buffer, cmdPackSize)
        }
        log("sendMessage:start:${id}")
        rpTools.sendIOCtrlMsg(msg)
        if (timeoutSet) {
            timeOutCall.post(id, 5000)
        }
        val ret = deferred.await()
        val res = toResponse(ret)
        if (timeoutSet) {
            timeOutCall.remove(id)
        }
        log("sendMessage:end:${id} response:${res}")
        return res
    }

    /**
     * Sends a caller-built body and waits for the reply with no timeout.
     */
    private suspend fun sendMessage(id: Int, data: ByteArray, size: Int): Response {
        val deferred = CompletableDeferred<IOCtrlReturnMsg>()
        val listener = Pair(id, deferred)
        deferred.invokeOnCompletion {
            if (deferred.isCancelled) {
                listRequest.remove(listener)
            }
        }
        listRequest.add(listener)
        val msg = IOCtrlMessage(0, id, data, size)
        log("sendMessage:$msg")
        rpTools.sendIOCtrlMsg(msg)
        return toResponse(deferred.await())
    }

    /**
     * Packs the mode, the option index and the key's bytes into a fixed 76-byte message, then
     * waits for the reply with no timeout.
     */
    suspend fun setParameterValue(mode: Int, key: String, value: Int): Response {
        log("setParameterValue:param:mode=$mode , key=$key , value=$value")
        val deferred = CompletableDeferred<IOCtrlReturnMsg>()
        val listener = Pair(1615, deferred)
        deferred.invokeOnCompletion {
            if (deferred.isCancelled) {
                listRequest.remove(listener)
            }
        }
        listRequest.add(listener)
        val map = key.toByteArray()
        val buffer = RPIOCtrlDefs.AW_V5TP_SetModeParam_cmd.combindContent(mode, value, map)
        val msg = IOCtrlMessage(0, 1615, buffer, 76)
        log("setParameterValue:$msg")
        rpTools.sendIOCtrlMsg(msg)
        val ret = deferred.await()
        val respone = toResponse(ret)
        log("setParameterValue:result=$respone")
        return respone
    }

    /**
     * The reply holds count entries of 8 bytes each. The value is a little-endian short at offset
     * 0 and the key index is at offset 4, so entry 1 has its value at bytes 8 and 9 and its key at
     * bytes 12 and 13. The result maps key index to the value as text. A non-numeric mode or an
     * empty reply gives an empty map.
     */
    suspend fun getParameterValueList(mode: String, timeoutSet: Boolean = false): Map<Int, String> {
        val m = mode.toIntOrNull() ?: return emptyMap()
        val deferred = CompletableDeferred<IOCtrlReturnMsg>()
        val listener = Pair(1617, deferred)
        deferred.invokeOnCompletion {
            if (deferred.isCancelled) {
                listRequest.remove(listener)
            }
        }
        listRequest.add(listener)
        val msg = IOCtrlMessage(0, 1617, RPIOCtrlDefs.AW_V5TP_GetModeCfgData_cmd.combindContent(m), RPIOCtrlDefs.AW_V5TP_GetModeCfgData_cmd.getTotalSize())
        rpTools.sendIOCtrlMsg(msg)
        if (timeoutSet) {
            timeOutCall.post(1617, 5000)
        }
        val ret = deferred.await()
        val respone = toResponse(ret)
        if (timeoutSet) {
            timeOutCall.remove(1617)
        }
        if (respone.data != null) {
            val map = mutableMapOf<Int, String>()
            val resp = RPIOCtrlDefs.AW_V5TP_ModeCfgDataResp(respone.data)
            for (i in 0 until resp.count) {
                val value = Packet.byteArrayToShort_Little(resp.items, i * 8)
                val key = Packet.byteArrayToShort_Little(resp.items, i * 8 + 4)
                map[key.toInt()] = value.toString()
            }
            return map
        }
        return emptyMap()
    }

    /**
     * Updated by getWorkState and by state messages 0 and 1.
     */
    var hasSdcard = false
        private set

    /**
     * Stays -1 until getWorkState runs or setWorkMode succeeds. processDvState reads it.
     */
    private var curWorkMode = -1

    /**
     * Reset to -1 by capture, so the next countdown state message sets it.
     */
    private var timerValue = -1

    /**
     * Stays -1 until the first state message that sets it. getWorkState does not refresh it.
     */
    private var recTimeValue = -1

    /**
     * Works in two steps. First it searches with a 5-second timeout, and an empty uid means
     * failure. Then it connects with the found uid, waiting with no timeout, and registers the
     * device at this host. The result depends only on the search uid, not on the connect reply.
     */
    suspend fun connect(): Boolean {
        //=============================搜索设备===============================
        log("正在搜索设备...")
        val deferredSearch = CompletableDeferred<IOCtrlReturnMsg>()
        val listenerSearch = Pair(12321, deferredSearch)
        deferredSearch.invokeOnCompletion {
            if (deferredSearch.isCancelled) {
                listRequest.remove(listenerSearch)
            }
        }
        listRequest.add(listenerSearch)
        rpTools.sendSearchDevice()
        timeOutCall.post(12321, 5000)
        val rpsetmsg = deferredSearch.await()
        timeOutCall.remove(12321)
        val resps = toResponse(rpsetmsg)
        log("搜索设备完成：$resps")
        // uid is the first 20 bytes of the search reply read as text, so a timed-out search gives
        // an empty uid.
        if (resps.uid.isEmpty()) {
            return false
        }
        //=====================连接设备（用户名和密码要与服务器设置的一样）===============
        log("正在连接设备...")
        val deferredConnect = CompletableDeferred<IOCtrlReturnMsg>()
        val listenerConnect = Pair(12288, deferredConnect)
        deferredConnect.invokeOnCompletion {
            if (deferredConnect.isCancelled) {
                listRequest.remove(listenerConnect)
            }
        }
        listRequest.add(listenerConnect)
        rpTools.sendConnectDevice(resps.uid, "12345")
        val connectRsut = deferredConnect.await()
        val respconn = toResponse(connectRsut)
        rpTools.setDevice(RPDevice(resps.uid, "12345", 0, ip, -1))
        log("连接设备完成：$respconn ")
        return resps.uid.isNotEmpty()
    }

    /**
     * Reads the mode without updating any cached fields, unlike getWorkState.
     */
    suspend fun getWorkMode(): Int {
        val resp = sendMessage(1636)
        val respStatus = RPIOCtrlDefs.AW_V5TP_NowModeStatusResp(resp.data)
        log("workState:${respStatus.work_state}")
        return respStatus.mode
    }

    /**
     * Also refreshes hasSdcard (sdcard_state 0 means a card is present) and curWorkMode, and
     * clears autoCaptureWorking.
     */
    suspend fun getWorkState(timeoutSet: Boolean = false): RPIOCtrlDefs.AW_V5TP_NowModeStatusResp {
        val resp2 = sendMessage(1636, timeoutSet = timeoutSet)
        val respStatus = RPIOCtrlDefs.AW_V5TP_NowModeStatusResp(resp2.data)
        hasSdcard = respStatus.sdcard_state == 0
        curWorkMode = respStatus.mode
        autoCaptureWorking = false
        return respStatus
    }

    suspend fun setWorkMode(mode: Int): Response {
        val resp = sendMessage(1613, mode)
        if (resp.success) {
            // The cached mode changes only after the device confirms.
            curWorkMode = mode
        }
        return resp
    }

    suspend fun formatSDCard(): Response {
        val resp1 = sendMessage(1605, 1)
        return resp1
    }

    suspend fun reset(): Response {
        return sendMessage(1808, 1)
    }

    suspend fun record(work: Boolean): Response {
        return sendMessage(1634, if (work) 0 else 1).apply { log("record:response:${this}") }
    }

    fun getRecTimeValue(): Int {
        return recTimeValue
    }

    /**
     * timerValue is reset so that the next countdown state message sets it. In timed mode 7 the
     * call waits 300 ms for that message, and if none arrives resp.value is -1.
     */
    suspend fun capture(work: Boolean, mode: Int): Response {
        timerValue = -1
        var resp = sendMessage(1632, if (work) 0 else 1)
        if (resp.success && mode == 7) {
            delay(300)
            resp.value = timerValue
        }
        // 停止自动拍照后，再检查一次工作状态。
        if (!work && resp.success && mode == 5) {
            // After a successful stop in mode 5, it waits 200 ms, reads the state again, and sends
            // the stop once more if work_state is still 1. getWorkState also clears
            // autoCaptureWorking.
            delay(200)
            val s = getWorkState()
            if (s.work_state == 1) {
                log("===自动拍照停止指令 返回成功，但机器实际上还是工作状态，所以为了保险，做一下检查:还是工作中...")
                resp = sendMessage(1632, 1)
            }
        }
        println("============timerValue:${timerValue}")
        return resp
    }

    suspend fun deleteMediaFile(fileName: String): Response {
        // URLs built by getMediaFiles are turned back into device paths. The call waits for the
        // reply with no timeout.
        var f = formatFileName(fileName)
        log("deleteMediaFile start:${fileName}")
        val map = f.toByteArray()
        val buffer = RPIOCtrlDefs.AW_cdr_handle_file.combindContent(map)
        return sendMessage(1828, buffer, 256).apply { log("deleteMediaFile end:${this}") }
    }

    /**
     * Same request as deleteMediaFile, but it is sent without registering for or waiting on a
     * reply.
     */
    fun deleteMediaFile2(fileName: String) {
        var f = formatFileName(fileName)
        log("删除：$f")
        val map = f.toByteArray()
        val buffer = RPIOCtrlDefs.AW_cdr_handle_file.combindContent(map)
        val msg = IOCtrlMessage(0, 1828, buffer, 256)
        rpTools.sendIOCtrlMsg(msg)
    }

    private fun formatFileName(file: String): String {
        // For example, host + /a.jpg becomes /a.jpg, and any other text is returned unchanged.
        return if (file.startsWith("http")) {
            file.replace(host, "")
        } else file
    }

    /**
     * Page 0 downloads a fresh copy of the index and reopens it, and later pages read that copy,
     * so page 0 must be requested first. It runs on the IO dispatcher because readMediaDB blocks.
     */
    suspend fun getMediaFiles(page: Int = 0, pageSize: Int = 20): List<Media> = withContext(Dispatchers.IO) {
        if (page == 0) {
            val path = readMediaDB() ?: return@withContext emptyList()
            mediaDB.open(path, pageSize)
        }

        val list = mediaDB.getMediaFiles(page)
        val timestamp = System.currentTimeMillis()
        for (media in list) {
            if (media.type == 1) {
                // Thumbnails of type-1 entries are requested from the device before the list is
                // returned.
                requestThum(media.path)
            }
            // The database stores seconds, and Media dates are in milliseconds.
            media.date = media.date * 1000L
            media.path = host + media.path
            media.source = media.path
            // The thumbnail URL is the source without its extension plus .thm, with the listing
            // time as a query. For example, host/a/b.jpg becomes host/a/b.thm?t=timestamp.
            media.thumbUrl = """${replaceSuffix(media.source)}.thm?t=$timestamp"""
        }
        list
    }

    private fun requestThum(path: String) {
        val map = path.toByteArray()
        val buffer = RPIOCtrlDefs.AW_V5TP_GET_PICTURE_THUMB.combindContent(map)
        val size = RPIOCtrlDefs.AW_V5TP_GET_PICTURE_THUMB.totalSize
        val msg = IOCtrlMessage(0, 1841, buffer, size)
        rpTools.sendIOCtrlMsg(msg)
    }

    private fun replaceSuffix(path: String): String {
        val lastIndex = path.lastIndexOf(".")
        return if (lastIndex != -1) path.substring(0, lastIndex) else path
    }

    /**
     * Copies the database over HTTP in 1 KB chunks to media.db in the cache directory, replacing
     * the previous copy. An unsuccessful HTTP status or a copy error gives null.
     */
    private fun readMediaDB(): String? {
        val mediaDBPath = host + "/tmp/data/.data/sqlite/sunxi.db"
        var response: okhttp3.Response? = null
        response = OkHttpClient().newCall(Request.Builder().url(mediaDBPath).build()).execute()
        val dstFile = File(cacheDir, "media.db")
        if (response.isSuccessful) {
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                inputStream = response.body()!!.byteStream()
                val buff = ByteArray(1024)
                var len = inputStream.read(buff)
                outputStream = FileOutputStream(dstFile)
                while (len > 0) {
                    outputStream.write(buff, 0, len)
                    len = inputStream.read(buff)
                }
                return dstFile.absolutePath
            } catch (e: Exception) {
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
        }
        return null
    }

    suspend fun loadSettingsXml(areaCode: String): Map<Int, List<ASettingsParser.Setting>> {
        // Language zh is rewritten to cn before it is upper-cased into the file name. So en gives
        // zh-EN.xml, zh gives zh-CN.xml, and zh-EN.xml is the fallback.
        val areaCode = if (areaCode == "zh") "cn" else areaCode
        val studies = host + "/usr/share/minigui/res/lang/setting_keys.xml"
        val localization = host + "/usr/share/minigui/res/lang/zh-${areaCode.uppercase(Locale.getDefault())}.xml"
        val localizationDefalt = host + "/usr/share/minigui/res/lang/zh-EN.xml"
        return withContext(Dispatchers.IO) {
            ASettingsParser().parseForUrl(studies, localization, localizationDefalt)
        }
    }

    suspend fun loadSettingListForXml(areaCode: String): Pair<Map<Int, String>, Map<Int, List<ASettingsParser.Setting>>> {
        val areaCode = if (areaCode == "zh") "cn" else areaCode
        val studies = host + "/usr/share/minigui/res/lang/setting_keys.xml"
        val localization = host + "/usr/share/minigui/res/lang/zh-${areaCode.uppercase(Locale.getDefault())}.xml"
        val localizationDefalt = host + "/usr/share/minigui/res/lang/zh-EN.xml"
        // Parsing fetches over the network, so it runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            ASettingsParser().parseSettingList(studies, localization, localizationDefalt)
        }
    }

    fun syncTime() {
        val calendar = Calendar.getInstance()
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        val second = calendar[Calendar.SECOND]
        // Calendar months start at 0, so 1 is added. The time is the phone's local time.
        val bt = RPIOCtrlDefs.AW_cdr_set_time.combindContent(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH], hour, minute, second)
        // Uses the session id of the connected device and is sent without waiting for a reply.
        val msg4 = IOCtrlMessage(RPToolUtil.getInstance().device.sid, 1599, bt, RPIOCtrlDefs.AW_cdr_set_time.totalSize)
        rpTools.sendIOCtrlMsg(msg4)
    }

    class Response(val data: ByteArray?) {
        /**
         * code is the little-endian short at byte 4. Null or empty data gives -1, and success
         * means code 0.
         */
        val code = if (data == null || data.isEmpty()) -1 else Packet.byteArrayToShort_Little(data, 4).toInt()
        val success = code == 0
        /**
         * uid is the first 20 bytes read as text when the data has at least 20 bytes.
         */
        val uid = if (data == null || data.size < 20) "" else String(data).substring(0, 20)
        /**
         * Only capture sets value, to the timer value in mode 7.
         */
        var value = 0
        override fun toString(): String {
            return "[code=${code},success=${success},uid=$uid]"
        }
    }

}
