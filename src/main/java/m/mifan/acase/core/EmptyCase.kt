/*
 * A do-nothing Case that CameraCompat hands out when no chip matches, so callers always hold a
 * non-null Case. Its chip is Chip.None, and every operation returns false, null, an empty value or
 * a Result whose success is false.
 */
package m.mifan.acase.core

import com.obtafen.coreManager.Chip
import kotlinx.coroutines.CoroutineScope

class EmptyCase : Case() {
    override val chip: Chip
        get() = Chip.None

    /**
     * Only prints, so CameraCompat.release() can call it any number of times on the shared
     * instance.
     */
    override fun release() {
        println("==============EmptyCase release")
    }

    /**
     * The block is never invoked here or in getBatteryInfo, so a caller waiting for DeviceInfo or
     * BatteryInfo through these callbacks gets no answer.
     */
    override fun connectTo(scope: CoroutineScope, block: (DeviceInfo?) -> Unit) {
    }

    override fun getBatteryInfo(scope: CoroutineScope, block: (BatteryInfo) -> Unit) {
    }

    override suspend fun getDeviceWorkState(): WorkState? {
        return null
    }

    override fun checkSdcard(): Boolean = false

    override suspend fun getResolution(mode: String): String {
        return ""
    }

    override fun getRtspPreviewUrl(): String = ""

    override suspend fun getGeneralParameterList(mode: String): List<Parameter> = emptyList()

    override suspend fun getProfessionParameterList(mode: String): List<Parameter> = emptyList()

    override fun isResolutionParameter(name: String): Boolean {
        return false
    }

    /**
     * Result<Nothing>() has success false and leaves data and errorMsg null.
     */
    override suspend fun setParameterValue(name: String, value: String): Result<*> = Result<Nothing>()

    override suspend fun setParameterValue(
        mode: String,
        name: String,
        value: String
    ): Result<*> = Result<Nothing>()

    override suspend fun setWorkMode(mode: String): Boolean = false

    override suspend fun syncTime() {
    }

    override suspend fun capture(mode: String, work: Boolean): Boolean = false

    override suspend fun record(mode: String, work: Boolean): Boolean = false

    override fun isPhotoMode(mode: String): Boolean = false

    override suspend fun getMediaFiles(type: Int, page: Int): List<Media> = emptyList()

    override suspend fun deleteMediaFile(path: String): Boolean = false

    override suspend fun deleteMediaFiles(paths: List<String>): Map<String, Boolean> = emptyMap()

    override suspend fun getParameterValues(mode: String): Map<String, String?> = emptyMap()
}
