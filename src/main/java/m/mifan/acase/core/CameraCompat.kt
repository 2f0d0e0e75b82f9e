/*
 * Holds one shared Case for the connected camera and picks its implementation by chip. checkDevice
 * maps the device IP string to a chip, sets isNeedCompat and releases the cached Case when nothing
 * matches. getCase(chip, context) then reuses the cached Case or builds a new one, and release()
 * drops it.
 */
package m.mifan.acase.core

import android.content.Context
import com.obtafen.coreManager.Chip
import m.mifan.acase.allwinner.AllwCase
import m.mifan.acase.icatch.IcatchCase
import m.mifan.acase.mstart.MsCase

object CameraCompat {
    private val lock = Any()
    @JvmStatic
    var isNeedCompat = false
    private var case: Case? = null//兼容不同机型的实现对象，防止重复创建
    private val emptyCase = EmptyCase()

    @JvmStatic
    fun getCase(): Case {
        // Never null: before any build or after release(), callers get the shared EmptyCase.
        return case ?: emptyCase
    }

    @JvmStatic
    fun release() {
        (case ?: emptyCase).release()
        case = null
    }

    /**
     * 获取与 Chip 适配的 Case，Chip 不同时重新创建
     */
    @JvmStatic
    fun getCase(chip: Chip, context: Context? = null): Case {
        val case = case ?: buildCase(chip, context)
        // If the cached Case serves another chip, it is released and replaced; e.g. a cached
        // MsCase asked for Chip.Icatch gets MsCase.release() and a new IcatchCase, which buildCase
        // also stores.
        return if (case.chip != chip) {
            case.release()
            buildCase(chip, context)
        } else {
            case
        }
    }

    private fun buildCase(chip: Chip, context: Context?): Case =
        synchronized(lock) {
            when (chip) {
                Chip.MStart -> MsCase()
                Chip.AllwV5 -> AllwCase(context)
                // Icatch needs a non-null context; a null one throws here.
                Chip.Icatch -> IcatchCase(context!!)
                else -> emptyCase
            }.also { case = it }
        }

    /**
     * 根据 ip 获取适配的机型
     */
    @JvmStatic
    fun checkDevice(ip: String): Chip? {
        //使用 ip 地址匹配产品
        val chip = when (ip) {
            "192.72.1.1" -> Chip.MStart
            "192.168.1.1" -> Chip.Icatch
            "192.168.10.1" -> Chip.AllwV5
            else -> null
        }
        println("================Chip:$chip ,ip:$ip")
        isNeedCompat = chip != null
        if (chip == null) {
            release()
        }
        return chip
    }
}
