package com.obtafen.hisiApi.bean

/**
 * Work state from the new-CGI getcurallinfo.cgi reply ("var mode=...; var pasttime=...;"): the current
 * work mode name and the seconds elapsed in it (e.g. recording time).
 */
class SystemWorkStateBean {
    var mode: String? = null
    /**
     * Seconds as text; parse before counting, so "75" is 1:15.
     */
    var pasttime: String? = null

    override fun toString(): String {
        return "SystemWorkStateBean(mode=$mode, pasttime=$pasttime)"
    }
}
