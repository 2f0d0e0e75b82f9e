/*
 * Carries device wireless settings, each a nullable string with no parsing or checks.
 */
package com.obtafen.hisiApi.bean

class DevWifiinfoBean {
    var enablewifi: String? = null //是否启用wifi功能
    var wifissid: String? = null  //WiFi的ssid
    var wifikey: String? = null //wifi的密码
    var secretmode: String? = null //wifi的加密方式
    var links: String? = null
}
