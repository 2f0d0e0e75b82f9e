package com.obtafen.hisiApi.bean

/**
 * A JSON state message the camera pushes to the phone's message port (Hi3559MessageService):
 * which event happened, the work mode it happened in and the resulting state.
 */
class SyncStateMessage {
    /**
     * Each field stays null when the pushed message leaves it out.
     */
    var event: String? = null
    var mode: String? = null
    var state: String? = null

    override fun toString(): String {
        return "SyncStateMessage(event=$event, mode=$mode, state=$state)"
    }
}
