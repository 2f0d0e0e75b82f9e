/*
 * Holds SD card state and sizes as strings, left unparsed.
 */
package com.obtafen.hisiApi.bean

class SDStateBean {
    var sdstate: String? = null //SD卡状态
    var total: String? = null //SD卡总空间大小
    var used: String? = null //SD卡使用空间大小
}
