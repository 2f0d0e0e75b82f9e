/*
 * Holds a device status snapshot, plus a mutable capture flag and mode list.
 */
package m.mifan.acase.core

import com.obtafen.coreManager.dataModel.WorkMode

data class WorkState  constructor(
    val mode: String,
    val recording: Boolean,
    val recTime: Int,
    val hasSdcard: Boolean,
    val res: String
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var captureWorking = false
    var workModeList: List<WorkMode> = listOf()
}
