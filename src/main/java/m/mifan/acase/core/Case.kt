/*
 * Defines the contract each chip-specific camera driver implements: connection, battery, SD card,
 * parameters, work modes, capture, recording and paged media access. Callers bind an Event to
 * receive shutter results and countdowns, and subclasses report through setShutterResult, which
 * reaches only a bound listener. Optional operations have defaults that report failure, -1 or an
 * empty result.
 */
package m.mifan.acase.core

import com.obtafen.coreManager.Chip
import kotlinx.coroutines.CoroutineScope

abstract class Case {

    /**
     * Set only through bindEvent and cleared by unBindEvent; while null, notifications are
     * dropped.
     */
    var event: Event? = null
        private set

    open fun bindEvent(event: Event) {
        this.event = event
    }

    open fun unBindEvent() {
        this.event = null
    }

    /**
     * @param isCapture 是拍照吗？ true 是拍照
     * @param work 是否是必须工作模式
     * @param value 默认是 -1
     */
    protected fun setShutterResult(
        isCapture: Boolean,
        success: Boolean,
        work: Boolean,
        mode: String,
        value: Int = SHUTTER_MODE_NONE
    ) {
        // Converts the mode string with workModeToShutterMode, which returns SHUTTER_MODE_NONE
        // unless overridden; with no bound Event the result is dropped.
        event?.onShutterResult(
            isCapture,
            ShutterResult(success, work, workModeToShutterMode(mode), value)
        )
    }

    protected fun setShutterResult(
        isCapture: Boolean,
        result: ShutterResult
    ) {
        event?.onShutterResult(isCapture, result)
    }

    /**
     * Outcome of a capture or record request: mode holds a SHUTTER_MODE_* value, and value
     * defaults to SHUTTER_MODE_NONE.
     */
    class ShutterResult(
        val success: Boolean,
        val work: Boolean,
        val mode: Int,
        val value: Int = SHUTTER_MODE_NONE
    )

    interface Event {
        fun onShutterResult(isCapture: Boolean, result: ShutterResult)

        fun onCountDownUpdate(value: Int/*倒计时*/)
    }

    /**
     * Returned by setParameterValue; success defaults to false, and data and errorMsg stay null
     * until set.
     */
    class Result<T>(val success: Boolean = false) {
        var data: T? = null
        var errorMsg: String? = null
    }

    /**
     * 芯片平台
     */
    abstract val chip: Chip

    /**
     * 释放资源
     */
    abstract fun release()

    /**
     * 进行连接操作，初始化连接，注册回调等
     */
    abstract fun connectTo(scope: CoroutineScope, block: (DeviceInfo?) -> Unit)

    /**
     * 电量和充电状态
     */
    abstract fun getBatteryInfo(scope: CoroutineScope, block: (BatteryInfo) -> Unit)

    /**
     * 拍照,录像状态
     */
    abstract suspend fun getDeviceWorkState(): WorkState?

    /**
     * 检查 SDCard 是否可用
     */
    abstract fun checkSdcard(): Boolean

    /**
     * 格式SDCard
     */
    open suspend fun formatSDCard(): Boolean {
        return false
    }

    /**
     * 拍摄/录像倒计时时间
     */
    open fun getAutoCaptureInterval(): Int {
        return -1
    }

    /**
     * 最长录像时间
     */
    open fun getRecordMaxTime(): Int {
        return -1
    }

    /**
     * 分辨率
     */
    abstract suspend fun getResolution(mode: String): String?

    /**
     * 实时预览的 url
     */
    abstract fun getRtspPreviewUrl(): String

    /**
     * 重置为初始状态
     */
    open suspend fun reset(): Boolean {
        // Default reports the reset as unsupported by returning false, like formatSDCard.
        return false
    }

    /**
     * 通用参数名字列表
     */
    abstract suspend fun getGeneralParameterList(mode: String): List<Parameter>

    /**
     * 专业参数名字列表
     */
    abstract suspend fun getProfessionParameterList(mode: String): List<Parameter>

    /**
     * 所有参数值列表
     */
    abstract suspend fun getParameterValues(mode: String): Map<String, String?>

    /**
     * 判断参数名字是否属于分辨率，根据芯片平台不同可能有相应的变化
     * @param name 参数名字
     */
    abstract fun isResolutionParameter(name: String): Boolean

    /**
     * 设置参数值
     */
    abstract suspend fun setParameterValue(
        name: String,
        value: String
    ): Result<*>

    /**
     * Variant that also names the work mode the parameter belongs to.
     */
    abstract suspend fun setParameterValue(
        mode: String,
        name: String,
        value: String
    ): Result<*>

    /**
     * 获取支持状态参数的状态列表
     */
    open suspend fun getParameterEnableStateList(mode: String): Map<String, Boolean> {
        return emptyMap()
    }

    /**
     * 将工作模式转化成快门模式，用于通知回调
     */
    open fun workModeToShutterMode(mode: String): Int {
        // Default maps every mode to SHUTTER_MODE_NONE, so ShutterResult.mode is -1 unless a
        // subclass overrides this.
        return SHUTTER_MODE_NONE
    }

    /**
     * 设置工作模式
     */
    abstract suspend fun setWorkMode(mode: String): Boolean

    abstract fun isPhotoMode(mode: String): Boolean

    /**
     * 同步时间
     */
    abstract suspend fun syncTime()

    /**
     * 拍照
     */
    abstract suspend fun capture(mode: String, work: Boolean): Boolean

    /**
     * 录像
     */
    abstract suspend fun record(mode: String, work: Boolean): Boolean

    /**
     * 获取媒体文件列表(返回前 [PAGE_SIZE] 个结果)，通过从 0 递增的 Page 参数来实现分页，size 等于 [PAGE_SIZE] 时需要请求下一页
     */
    abstract suspend fun getMediaFiles(type: Int, page: Int): List<Media>

    /**
     * 删除媒体文件
     */
    abstract suspend fun deleteMediaFile(path: String): Boolean

    /**
     * 批量删除媒体文件
     */
    abstract suspend fun deleteMediaFiles(paths: List<String>): Map<String, Boolean>

}
