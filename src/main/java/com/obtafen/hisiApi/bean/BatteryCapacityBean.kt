/*
 * Holds three nullable strings, which toString prints as one bracketed line.
 */
package com.obtafen.hisiApi.bean

class BatteryCapacityBean {
    var capacity: String? = null
    var charge: String? = null
    var ac: String? = null

    override fun toString(): String {
        return "[BatteryCapacityBean(capacity = $capacity,charge = $charge,ac = $ac)]"
    }
}
