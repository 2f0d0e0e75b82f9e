/*
 * Immutable device details passed to the Case.connectTo callback: version, mode, name and chip.
 */
package m.mifan.acase.core

import com.obtafen.coreManager.Chip

data class DeviceInfo(val version: String, val mode: String, val name: String, val chip: Chip)
