package com.obtafen.hisiApi.bean

/**
 * Work status from the old-CGI getallinfo.cgi reply ("var mode=...; var pasttime=...; var event=...;
 * var state=...;"): numeric work mode, seconds elapsed, last event and state ("-1" when none).
 */
class SystemWorkModeStatusBean {
    /**
     * All kept as text from the reply; event and state read "-1" when there is none.
     */
    var mode: String? = null
    var pasttime: String? = null
    var event: String? = null
    var state: String? = null

    override fun toString(): String {
        return "SystemWorkModeStatusBean(mode=$mode, pasttime=$pasttime, event=$event, state=$state)"
    }
}
