/*
 * Adapts a camera reached through MsProtocol to the Case interface. Each Case call is forwarded to
 * one protocol object built from the camera host, and its responses become Boolean results,
 * parameter maps, Media lists or WorkState objects. Most reads call getParameterList and pick
 * "Camera.Menu.*" entries out of its map. The resolution and hasSdcard fields cache the latest
 * values read or set. The merged media listing keeps per-kind "more" flags that only page 0
 * resets, so its pages should be requested in order.
 */
package m.mifan.acase.mstart

import com.obtafen.coreManager.global.CommAppConfig
import com.obtafen.coreManager.Chip
import com.obtafen.coreManager.dataModel.WorkMode
import m.mifan.acase.core.BatteryInfo
import m.mifan.acase.core.Case
import m.mifan.acase.core.DeviceInfo
import m.mifan.acase.core.Media
import m.mifan.acase.core.Parameter
import m.mifan.acase.core.WorkState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MsCase : Case() {
    private val name = Chip.MStart.name
    /**
     * Built once from the camera host; the RTSP preview URL below uses the same host.
     */
    val protocol = MsProtocol(CommAppConfig.cameraHost(API_HOST_MS))

    override fun getRtspPreviewUrl(): String {
        return "rtsp://${CommAppConfig.cameraHost(API_HOST_MS)}/liveRTSP/v1"
    }

    /**
     * Last resolution read from the camera or set successfully through the two-argument setter.
     */
    private var resolution = ""
    override suspend fun setParameterValue(
        mode: String,
        name: String,
        value: String
    ): Result<Boolean> {
        // Map UI parameter names to device keys
        var key = name
        // VideoRes and ImageRes are sent as Videores and Imageres; any other name is sent
        // unchanged, and mode is ignored.
        if (key == "VideoRes") {
            key = "Videores"
        } else if (key == "ImageRes") {
            key = "Imageres"
        }
        return toResult(protocol.setParameterValue(key, value))
    }

    override fun isResolutionParameter(name: String): Boolean {
        return name == "VideoRes" || name == "ImageRes"
    }

    /**
     * On success, only VideoRes or ImageRes values are cached as the resolution, so a failed set
     * keeps the old cached value.
     */
    override suspend fun setParameterValue(name: String, value: String): Result<Boolean> {
        val ret = setParameterValue("", name, value)
        if (ret.success && isResolutionParameter(name)) {
            resolution = value
        }
        return ret
    }

    override suspend fun syncTime() {
        protocol.syncTime()
    }

    /**
     * Whether the previous merged page filled its 20 slots for videos or photos.
     */
    private var videoFileMore = true
    private var photoFileMore = true

    /**
     * Reports success without contacting the camera.
     */
    override suspend fun setWorkMode(mode: String): Boolean {
        return true
    }

    override suspend fun getMediaFiles(type: Int, page: Int): List<Media> {
        // Pages hold 20 items, so page 3 starts at offset 60.
        val offset = page * 20
        // Type 2 passes true, the flag the merged path uses for videos; any other type except -1
        // passes false.
        if (type != -1) {
            return protocol.getMediaFiles(type == 2, offset, 20)
        }
        // type -1: merge video and photo pages
        if (page == 0) {
            videoFileMore = true
            photoFileMore = true
        }
        val files = mutableListOf<Media>()
        if (videoFileMore) {
            val files1 = protocol.getMediaFiles(true, offset, 20)
            if (files1.isNotEmpty()) {
                files.addAll(files1)
            }
            videoFileMore = files1.size >= 20
        }
        if (photoFileMore) {
            val files1 = protocol.getMediaFiles(false, offset, 20)
            if (files1.isNotEmpty()) {
                files.addAll(files1)
            }
            photoFileMore = files1.size >= 20
        }
        // Orders by Media's natural ordering, descending, interleaving both kinds; a merged page
        // holds up to 40 items.
        files.sortDescending()
        return files
    }

    override suspend fun deleteMediaFile(path: String): Boolean {
        return protocol.deleteFile(path).success
    }

    override suspend fun formatSDCard(): Boolean {
        return protocol.format()
    }

    override suspend fun reset(): Boolean {
        return protocol.reset()
    }

    override suspend fun deleteMediaFiles(paths: List<String>): Map<String, Boolean> {
        // Deletes run one after another on the IO dispatcher; a duplicate path keeps only its last
        // result in the map.
        return withContext(Dispatchers.IO) {
            paths.associateWith {
                protocol.deleteFileSync(it).success
            }
        }
    }

    override fun connectTo(scope: CoroutineScope, block: (deivce: DeviceInfo?) -> Unit) {
        // The callback runs inside the launched coroutine, getting null on failure; missing
        // firmware or UI-mode entries become empty strings.
        scope.launch {
            val ret = protocol.getParameterList()
            if (ret.success) {
                val version = ret.map["Camera.Menu.FWversion"] ?: ""
                val uiMode = ret.map["Camera.Menu.UIMode"] ?: ""
                block(DeviceInfo(version, uiMode, name, Chip.MStart))
            } else {
                block(null)
            }
        }
    }

    override suspend fun getParameterValues(mode: String): Map<String, String> {
        val ret = protocol.getParameterList()
        // A failed request yields an empty map.
        return if (ret.success) {
            ret.map
        } else {
            mapOf()
        }
    }

    override fun isPhotoMode(mode: String): Boolean {
        // Every mode other than exactly "Videomode" counts as photo.
        return mode != "Videomode"
    }

    override suspend fun getResolution(mode: String): String {
        val paramName = if (isPhotoMode(mode)) "Camera.Menu.ImageRes" else "Camera.Menu.VideoRes"
        // A failed request or missing key sets both the cache and the result to an empty string.
        resolution = protocol.getParameterList().map[paramName] ?: ""
        return resolution
    }

    private var hasSdcard = false
    override suspend fun getDeviceWorkState(): WorkState? {
        var ret: WorkState? = null
        // A failed status request returns null and leaves the cached resolution and card flag
        // unchanged.
        val response = protocol.getParameterValue("Camera.Preview.*")
        if (response.success) {
            val workMode = response.map["Camera.Preview.MJPEG.status.mode"] ?: ""
            val recording =
                response.map["Camera.Preview.MJPEG.status.record"] == "Recording"
            val paramName =
                if (isPhotoMode(workMode)) "Camera.Menu.ImageRes" else "Camera.Menu.VideoRes"
            val resResponse = protocol.getParameterList()
            resolution = resResponse.map[paramName] ?: ""
            // A missing SD0 entry counts as a card present, since only "NO_CARD" clears the flag.
            hasSdcard = resResponse.map["Camera.Menu.SD0"] != "NO_CARD"
            val modes = mutableListOf<WorkMode>()
            // The offered mode list is fixed to these two entries whatever the camera reports.
            modes.add(WorkMode("Videomode", false, "Video"))
            modes.add(WorkMode("photo", false, "Photo"))
            ret = WorkState(workMode, recording, 0, hasSdcard, resolution)
            ret.workModeList = modes
        }
        return ret
    }

    /**
     * The callback is never invoked.
     */
    override fun getBatteryInfo(scope: CoroutineScope, block: (info: BatteryInfo) -> Unit) {
        // not support
    }

    override val chip: Chip get() {
        return Chip.MStart
    }

    override fun checkSdcard(): Boolean {
        // False until getDeviceWorkState succeeds and reports a card.
        return hasSdcard
    }

    override fun release() {
    }

    override suspend fun capture(mode: String, work: Boolean): Boolean {
        // True tells setShutterResult this was a capture; the method returns true even when the
        // protocol call fails.
        val ret = protocol.capture().success
        setShutterResult(true, ret, work, mode)
        return true
    }

    override suspend fun record(mode: String, work: Boolean): Boolean {
        // False marks a recording; the return value is true regardless of the protocol result.
        val ret = protocol.record().success
        setShutterResult(false, ret, work, mode)
        return true
    }

    override suspend fun getGeneralParameterList(mode: String): List<Parameter> {
        var list = listOf(
            buildParameter(2, "Beep", "SoundIndicator", ""),
            buildParameter(1, "PowerSaving", "PowerSaving", "OFF#Off|1MIN#1 min|5MIN#5 min"),
            buildParameter(1, "TV", "TVSystem", "NTSC|PAL"),
            buildParameter(4, "Format", "SD0", ""),
            buildParameter(5, "Reset", "FactoryReset", ""),
        )
        // Each value is read from "Camera.Menu." plus the key, e.g. TVSystem reads
        // Camera.Menu.TVSystem; on failure values keep Parameter's default.
        val ret = protocol.getParameterList()
        if (ret.success) {
            list.forEach {
                it.value = ret.map["Camera.Menu.${it.key}"] ?: ""
            }
        }
        return list
    }

    override suspend fun getProfessionParameterList(mode: String): List<Parameter> {
        val list = mutableListOf<Parameter>()
        // The mode decides which single resolution parameter is listed, matching the key
        // getResolution reads.
        if (isPhotoMode(mode)) {
            list.add(buildParameter(1, "ImageRes", "ImageRes", "20MP|16MP|12MP|8MP"))
        } else {
            list.add(buildParameter(1, "VideoRes", "VideoRes", "4K15|2.7K30|1080P60|1080P30|720P120"))
        }
        val ret = protocol.getParameterList()
        if (ret.success) {
            list.forEach {
                it.value = ret.map["Camera.Menu.${it.key}"] ?: ""
            }
        }
        return list
    }

    // Items are "|"-separated; each is either "value" or "value#label"
    private fun buildParameter(
        uiType: Int,
        title: String,
        key: String,
        list: String
    ): Parameter {
        val parm = Parameter()
        parm.key = key
        parm.title = title
        parm.uiType = uiType
        parm.items = mutableListOf()
        // "OFF#Off" gives value OFF and label Off. An item with more than one "#" is used whole
        // for both, and an empty list string yields one empty item.
        list.split("|").forEach { item ->
            val vs = item.split("#")
            val itemObj = if (vs.size == 2) {
                Parameter.Item(vs.first(), vs.last())
            } else {
                Parameter.Item(item, item)
            }
            parm.items = parm.items + itemObj
        }
        return parm
    }

    private fun toResult(response: MsProtocol.Response): Result<Boolean> {
        // Only the success flag is carried over.
        return Result(response.success)
    }
}
