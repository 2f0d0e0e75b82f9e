/*
 * Holds one wireless network entry as nullable strings. It is Serializable, and compareTo sorts
 * entries by the integer value of level.
 */
package com.obtafen.coreManager.wifi

import java.io.Serializable

class WifiBean : Comparable<WifiBean>, Serializable {
    var wifiName: String? = null
    var level: String? = null
    var state: String? = null
    var capabilities: String? = null
    var passwd: String? = null

    override fun toString(): String {
        return "WifiBean{" +
            "wifiName='" + wifiName + '\''.toString() +
            ", level='" + level + '\''.toString() +
            ", state='" + state + '\''.toString() +
            ", capabilities='" + capabilities + '\''.toString() +
            ", passwd='" + passwd + '\''.toString() +
            '}'.toString()
    }

    /**
     * Both levels must be non-null and parse as Int, or this throws. For example, "-40" against
     * "-70" gives 30, so an ascending sort puts "-70" first.
     */
    override fun compareTo(o: WifiBean): Int {
        return Integer.parseInt(this.level!!) - Integer.parseInt(o.level!!)
    }
}
