package com.obtafen.hisiApi.bean

/**
 * Reply of getcurworkmode.cgi ("var workmode=...;"), the same name setcurworkmode takes.
 */
class CurWorkmode {
    /**
     * Null until a reply is parsed into it.
     */
    var workmode: String? = null

    override fun toString(): String {
        return "CurWorkmode(workmode=$workmode)"
    }
}
